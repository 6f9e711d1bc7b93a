/*
 * Shows the testimony entries of an accident application, lets the user add or edit them, and
 * passes the finished list to the sick-leave step. initView reads the "status" extra. For "2",
 * "-1" or "1" it loads saved entries into testimonyList, and for "1" it also disables both add
 * buttons and opens taps view-only. Adding and editing go through AddTestimonyActivity with
 * request codes 4097 and 4098. onActivityResult appends or patches entries in the same list the
 * adapter renders, then refreshes it. Submit attaches the list to the stored AccidentApplyBean,
 * serializes it back into preferences, and only then opens the next screen.
 */
package com.norsavel.cms.f_accident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_accident.adapter.TestimonyAdapter;
import com.norsavel.cms.f_accident.bean.AccidentApplyBean;
import com.norsavel.cms.f_accident.bean.AccidentApplyInformationResultBean1;
import com.norsavel.cms.f_accident.bean.TestimonyBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AccidentApplyTestimonyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FrameLayout flContent;
    private LinearLayout llTestimonyHead;
    /**
     * The adapter renders this exact list object, so every change is made in place and followed by
     * notifyDataSetChanged rather than by building a new adapter.
     */
    private List<TestimonyBean> testimonyList;
    private TestimonyAdapter testimonyAdapter;
    /**
     * Read from preferences in initView and written back on submit, carrying the testimony list
     * with it.
     */
    private AccidentApplyBean accidentApplyBean;
    /**
     * Mode value handed to AddTestimonyActivity: set to "1" before adding, "2" on an editable tap
     * and "3" on a tap in status "1".
     */
    private String AddOrUpdate = "";
    /**
     * Taken from the "status" extra and forwarded unchanged to every screen this one opens.
     */
    private String Status;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so the shared activity list does not keep finished
        // screens.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText(R.string.accident);
        TextView add_confession = (TextView) this.findViewById(R.id.add_confession);
        add_confession.setOnClickListener(this);
        ImageView title_bar_left_menu = (ImageView) this.findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        flContent = (FrameLayout) this.findViewById(R.id.fl_content);
        TextView add_testimony = (TextView) this.findViewById(R.id.add_testimony);
        add_testimony.setOnClickListener(this);
        TextView submit_btn = (TextView) this.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        llTestimonyHead = (LinearLayout) this.findViewById(R.id.ll_testimony_head);
        ListView lvTestimony = (ListView) this.findViewById(R.id.lv_testimony);
        lvTestimony.setOnItemClickListener(this);
        testimonyList = new ArrayList<>();
        testimonyAdapter = new TestimonyAdapter(testimonyList);
        lvTestimony.setAdapter(testimonyAdapter);
        // Restores the application bean saved as a string by an earlier step; on failure the
        // exception is only printed.
        try {
            accidentApplyBean = (AccidentApplyBean) Utils.stringToObject(Preference.getSysparamFromSp(ConstantValue.AccidentApplyBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        Status = extras.getString("status");//接收intent传值
        Log.e("口供界面status", Status);
        // Statuses "2" and "-1" load entries and stay editable; any status other than these and
        // "1" leaves the list empty with both add buttons enabled.
        if (Status.equals("2") | Status.equals("-1")) {
            showData();
        } else if (Status.equals("1")) {
            showData();
            add_confession.setEnabled(false);//禁用添加供述
            add_testimony.setEnabled(false);//禁用底部添加供述
        }
    }

    /**
     * If the stored record has no confession list, nothing changes. An exception while reading it
     * is printed and leaves testimonyList as it was.
     */
    public void showData() {
        try {
            AccidentApplyInformationResultBean1 accidentApplyInformationResultBean =
                    (AccidentApplyInformationResultBean1) Utils.stringToObject(
                            Preference.getSysparamFromSp(ConstantValue.AccidentApplyEditorInformation));
            Log.e("口供界面取出的值", accidentApplyInformationResultBean.toString());
            if (accidentApplyInformationResultBean.getConfession_list() != null) {
                // Appends to the current contents rather than replacing them.
                testimonyList.addAll(accidentApplyInformationResultBean.getConfession_list());
                // The flContent placeholder shows only for an empty list; once there are entries,
                // the header row takes its place.
                if (testimonyList.size() > 0) {
                    flContent.setVisibility(View.GONE);
                    llTestimonyHead.setVisibility(View.VISIBLE);
                } else {
                    flContent.setVisibility(View.VISIBLE);
                    llTestimonyHead.setVisibility(View.GONE);
                }
                testimonyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_apply_testimony;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is sent out and comes back with the 4098 result to find the entry to
        // update.
        AddOrUpdate = "2";
        //要跳入的界面
        if (Status.equals("2") | Status.equals("-1")) {
            Intent intent = new Intent(AccidentApplyTestimonyActivity.this, AddTestimonyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", testimonyList.get(position));
            bundle.putString("status", Status);
            bundle.putString("AddOrUpdate", AddOrUpdate);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            // Code 4098 matches the branch in onActivityResult that copies the edited fields back.
            startActivityForResult(intent, 4098);
        } else if (Status.equals("1")) {
            AddOrUpdate = "3";
            Intent intent = new Intent(AccidentApplyTestimonyActivity.this, AddTestimonyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("status", Status);
            bundle.putString("AddOrUpdate", AddOrUpdate);
            bundle.putInt("position", position);
            bundle.putSerializable("list", testimonyList.get(position));
            intent.putExtras(bundle);
            // Started without a result, so nothing done on the next screen changes this list.
            startActivity(intent);//直接跳转
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add controls take the same path and differ only in where they sit on screen.
        if (id == R.id.add_confession || id == R.id.add_testimony) {
            AddOrUpdate = "1";
            addTestimony();
        } else if (id == R.id.submit_btn) {
            // The list is attached before serialization, so the saved string holds the entries as
            // they are at this moment.
            accidentApplyBean.setTestimony_bean(testimonyList);
            try {
                String s = Utils.objectToString(accidentApplyBean);
                Preference.saveSysparamsToSp(ConstantValue.AccidentApplyBean, s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //跳入选择自己的病假
            Intent intent = new Intent(AccidentApplyTestimonyActivity.this, AccidentApplySickLeaveActivity.class);
            intent.putExtra("status", Status);
            startActivity(intent);
        } else if (id == R.id.title_bar_left_menu) {
            finish();//关闭当前页面
        }
    }

    public void addTestimony() {
        //要跳入的界面
        Intent intent = new Intent(AccidentApplyTestimonyActivity.this, AddTestimonyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("status", Status);
        bundle.putString("AddOrUpdate", AddOrUpdate);
        // Sends the last index, not the count: three entries give 2, an empty list gives -1.
        bundle.putInt("size", testimonyList.size() - 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4097);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes must both match, so a cancelled add (result code 0) changes
        // nothing.
        if (requestCode == 4097 && resultCode == 4097) {
            Bundle extras = data.getExtras();
            TestimonyBean testimonyBean = (TestimonyBean) extras.getSerializable("testimonyBean");
            testimonyList.add(testimonyBean);
            Logger.e("testimonyList.toString()==", testimonyList.toString());
            //当添加口供后  内容界面进行隐藏
            if (testimonyList.size() > 0) {
                flContent.setVisibility(View.GONE);
                llTestimonyHead.setVisibility(View.VISIBLE);
            } else {
                flContent.setVisibility(View.VISIBLE);
                llTestimonyHead.setVisibility(View.GONE);
            }
            testimonyAdapter.notifyDataSetChanged();
        } else if (requestCode == 4098 && resultCode == 4098) {
            Bundle extras = data.getExtras();
            // Falls back to index 0 when the result carries no position.
            int position = extras.getInt("position", 0);
            TestimonyBean testimonyBeanMy = testimonyList.get(position);
            TestimonyBean testimonyBeanNew = (TestimonyBean) extras.getSerializable("testimonyBean");
            // Only the user name, English role name and confession are copied onto the existing
            // object. Its other fields are kept, and the adapter keeps pointing at the same
            // instance.
            testimonyBeanMy.setUser_name(testimonyBeanNew.getUser_name());
            testimonyBeanMy.setRole_name_en(testimonyBeanNew.getRole_name_en());
            testimonyBeanMy.setConfession(testimonyBeanNew.getConfession());
            testimonyAdapter.notifyDataSetChanged();
        }
    }
}
