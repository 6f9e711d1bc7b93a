/*
 * Shows an editable checklist of accident or incident information in a vertical list and returns
 * the edited list to the caller. initData reads the intent extras. A non-empty JSON string
 * restores earlier rows; otherwise a fixed default set is built, with "ACC" picking the accident
 * rows and any other type the incident rows. The adapter is built over mDataList itself, so every
 * change to that list is followed by notifyDataSetChanged. On save, the whole list goes back in
 * the result intent together with the row position it was opened for.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_accident_handling.adapter.A_H_AccOrIncInfoAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_AccOrIncInfoBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class A_H_Accident_Info_Activity extends BaseActivity implements  View.OnClickListener {
    /**
     * Works directly on mDataList, so appending to that list and notifying is how rows appear.
     */
    private A_H_AccOrIncInfoAdapter rvListAdapter;
    private List<A_H_AccOrIncInfoBean> mDataList;
    private TextView tv_save;
    /**
     * "ACC" selects the accident defaults; any other value gets the incident defaults.
     */
    private String acciType;
    private String EditOrDetails;
    /**
     * Position passed in by the caller and echoed back unchanged in the result; it is -1 when the
     * extra is absent.
     */
    private int pPostion;

    @Override
    public void initView() {
        // Registered in the shared activity list here and removed again in onDestroy, so the two
        // calls must stay paired.
        CmsApplication.activityList.add(this);

        TextView tv_title= findViewById(R.id.tv_title);
        ImageView title_bar_left_menu= (ImageView)findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setOnClickListener(this);
        title_bar_left_menu.setVisibility(View.VISIBLE);


        tv_save=findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);






    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_a__h__accident__info_;
    }

    @Override
    public void initData() {
        acciType=getIntent().getStringExtra("acci_type");
        EditOrDetails=getIntent().getStringExtra("EditOrDetails");
        pPostion=getIntent().getIntExtra("p_postion",-1);
        // Relies on tv_save, which initView assigns, so initView must run first; any value other
        // than "1" keeps the save button visible.
        if(EditOrDetails.equals("1")) {
            tv_save.setVisibility(View.GONE);
        }else {
            tv_save.setVisibility(View.VISIBLE);
        }
        RecyclerView rv_list_view=findViewById(R.id.rv_list_view);
        LinearLayoutManager fmanager = new LinearLayoutManager(this);
        fmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_view.setLayoutManager(fmanager);

        // Created as an ArrayList, which is what lets onClick cast it for putParcelableArrayList;
        // the same value of EditOrDetails is handed to the adapter.
        mDataList = new ArrayList<>();
        rvListAdapter = new A_H_AccOrIncInfoAdapter(R.layout.adapter_a_h_acc_or_inc_info_item, mDataList,EditOrDetails);
        rv_list_view.setAdapter(rvListAdapter);

        String staff_data = getIntent().getStringExtra("staff_data");
        // A non-empty JSON array restores previously saved rows, e.g. a saved list of five entries
        // comes back as five rows with their checks and remarks; an empty string falls through to
        // the built-in defaults.
        if(!staff_data.isEmpty()){
            List<A_H_AccOrIncInfoBean> a_h_accOrIncInfoBeans = GsonUtil.jsonToList(staff_data, A_H_AccOrIncInfoBean.class);
           mDataList.addAll(a_h_accOrIncInfoBeans);
           rvListAdapter.notifyDataSetChanged();
        }else {
            if(acciType.equals("ACC")){
                initACCDatas();
            }else {
                initINCDatas();
            }
        }



    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_save) {
                // Both branches hand back the full list under "p_info" and the original position
                // under "p_postion" with result code A_H_AccInfoRequestCode, so the caller can put
                // the edited list back in the slot it came from.
                if(acciType.equals("ACC")) {//ACC

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    ArrayList<A_H_AccOrIncInfoBean> mData = (ArrayList<A_H_AccOrIncInfoBean>) mDataList;
                    bundle.putParcelableArrayList("p_info", mData);
                    bundle.putInt("p_postion", pPostion);
                    intent.putExtras(bundle);
                    setResult(ConstantValue.A_H_AccInfoRequestCode, intent);
                    finish();
                }else {//INC
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    ArrayList<A_H_AccOrIncInfoBean> mData = (ArrayList<A_H_AccOrIncInfoBean>) mDataList;
                    bundle.putParcelableArrayList("p_info", mData);
                    bundle.putInt("p_postion", pPostion);
                    intent.putExtras(bundle);
                    setResult(ConstantValue.A_H_AccInfoRequestCode, intent);
                    finish();
                }
        }
    }


    /**
     * Appends five accident rows, each unchecked ("0") with empty remarks; the two whose names end
     * in a colon get item type "1", and the first three get "0".
     */
    private void initACCDatas() {
        A_H_AccOrIncInfoBean mInfoBean = new A_H_AccOrIncInfoBean();
        mInfoBean.setItem_name("First Aid");
        mInfoBean.setItem_check("0");
        mInfoBean.setItem_remarks("");
        mInfoBean.setItem_type("0");
        mDataList.add(mInfoBean);

        A_H_AccOrIncInfoBean mInfoBean2 = new A_H_AccOrIncInfoBean();
        mInfoBean2.setItem_name("Home");
        mInfoBean2.setItem_check("0");
        mInfoBean2.setItem_remarks("");
        mInfoBean2.setItem_type("0");
        mDataList.add(mInfoBean2);

        A_H_AccOrIncInfoBean mInfoBean3 = new A_H_AccOrIncInfoBean();
        mInfoBean3.setItem_name("Private Doctor");
        mInfoBean3.setItem_check("0");
        mInfoBean3.setItem_remarks("");
        mInfoBean3.setItem_type("0");
        mDataList.add(mInfoBean3);

        A_H_AccOrIncInfoBean mInfoBean4 = new A_H_AccOrIncInfoBean();
        mInfoBean4.setItem_name("Hospital :");
        mInfoBean4.setItem_check("0");
        mInfoBean4.setItem_remarks("");
        mInfoBean4.setItem_type("1");
        mDataList.add(mInfoBean4);

        A_H_AccOrIncInfoBean mInfoBean5 = new A_H_AccOrIncInfoBean();
        mInfoBean5.setItem_name("Polyclinic :");
        mInfoBean5.setItem_check("0");
        mInfoBean5.setItem_remarks("");
        mInfoBean5.setItem_type("1");
        mDataList.add(mInfoBean5);


        // One refresh after all five rows are in place, rather than one per add.
        rvListAdapter.notifyDataSetChanged();

    }
    /**
     * Appends nine incident rows in a fixed order, each unchecked with empty remarks; only the
     * last, "Others :", has item type "1". The two contractor names come from string resources and
     * the rest are literal text.
     */
    private void initINCDatas() {
        A_H_AccOrIncInfoBean mInfoBean = new A_H_AccOrIncInfoBean();
        mInfoBean.setItem_name("Witness");
        mInfoBean.setItem_check("0");
        mInfoBean.setItem_remarks("");
        mInfoBean.setItem_type("0");
        mDataList.add(mInfoBean);

        A_H_AccOrIncInfoBean mInfoBean2 = new A_H_AccOrIncInfoBean();
        mInfoBean2.setItem_name("Incident Reporter");
        mInfoBean2.setItem_check("0");
        mInfoBean2.setItem_remarks("");
        mInfoBean2.setItem_type("0");
        mDataList.add(mInfoBean2);

        A_H_AccOrIncInfoBean mInfoBean3 = new A_H_AccOrIncInfoBean();
        mInfoBean3.setItem_name("LTA Personnel");
        mInfoBean3.setItem_check("0");
        mInfoBean3.setItem_remarks("");
        mInfoBean3.setItem_type("0");
        mDataList.add(mInfoBean3);

        A_H_AccOrIncInfoBean mInfoBean4 = new A_H_AccOrIncInfoBean();
        mInfoBean4.setItem_name(getResources().getString(R.string.a_h_main_contractor));
        mInfoBean4.setItem_check("0");
        mInfoBean4.setItem_remarks("");
        mInfoBean4.setItem_type("0");
        mDataList.add(mInfoBean4);

        A_H_AccOrIncInfoBean mInfoBean5 = new A_H_AccOrIncInfoBean();
        mInfoBean5.setItem_name(getResources().getString(R.string.a_h_sub_contractor));
        mInfoBean5.setItem_check("0");
        mInfoBean5.setItem_remarks("");
        mInfoBean5.setItem_type("0");
        mDataList.add(mInfoBean5);

        A_H_AccOrIncInfoBean mInfoBean6 = new A_H_AccOrIncInfoBean();
        mInfoBean6.setItem_name("Visitor");
        mInfoBean6.setItem_check("0");
        mInfoBean6.setItem_remarks("");
        mInfoBean6.setItem_type("0");
        mDataList.add(mInfoBean6);

        A_H_AccOrIncInfoBean mInfoBean7 = new A_H_AccOrIncInfoBean();
        mInfoBean7.setItem_name("Public");
        mInfoBean7.setItem_check("0");
        mInfoBean7.setItem_remarks("");
        mInfoBean7.setItem_type("0");
        mDataList.add(mInfoBean7);

        A_H_AccOrIncInfoBean mInfoBean8 = new A_H_AccOrIncInfoBean();
        mInfoBean8.setItem_name("Self Employed");
        mInfoBean8.setItem_check("0");
        mInfoBean8.setItem_remarks("");
        mInfoBean8.setItem_type("0");
        mDataList.add(mInfoBean8);

        A_H_AccOrIncInfoBean mInfoBean9 = new A_H_AccOrIncInfoBean();
        mInfoBean9.setItem_name("Others :");
        mInfoBean9.setItem_check("0");
        mInfoBean9.setItem_remarks("");
        mInfoBean9.setItem_type("1");
        mDataList.add(mInfoBean9);



        Logger.e("mDataList.toString()==",mDataList.toString());




        // Single refresh once all nine rows are in the list.
        rvListAdapter.notifyDataSetChanged();

    }



}
