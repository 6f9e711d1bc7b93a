/*
 * Shows a document library whose tabs and pages depend on the "type" extra. With "0" there are two
 * FileFragment_1 pages, with pagePosition 1 and 2, under the basic and qualification tabs; any
 * other value gives one FileFragment_3 page, with pagePosition 3, under the project tab. initView
 * fills viewList and initData builds titleList and the fragment list in the same order, so index i
 * of each list and of the ViewPager is one tab. A delayed handler message reads the stored project
 * from preferences and passes its id to FileFragment_3 and its name to the project tab.
 */
package com.norsavel.cms.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.adapter.PlatFileFragViewpagerAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_resources.fragment.FileFragment_1;
import com.norsavel.cms.f_resources.fragment.FileFragment_3;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView paltBtn, companyBtn, projectBtn;

    private ViewPager filefragViewpager;

    /**
     * Indicator views under the visible tabs, kept parallel to titleList by index.
     */
    private final List<View> viewList = new ArrayList<>();

    private List<TextView> titleList;

    /**
     * Set only when type is not "0"; the handler uses it to load the project's files.
     */
    private FileFragment_3 fileFragment_3;

    private TextView titleText;

    private ImageView leftBtn;//标题栏返回键

    /**
     * Read with equals in initView and initData, so the "type" extra must be present.
     */
    private String documentFunctionType;

    @Override
    public void initView() {
        documentFunctionType = getIntent().getStringExtra("type");
        titleText = findViewById(R.id.tv_title);
        paltBtn = findViewById(R.id.basic_msg);
        companyBtn = findViewById(R.id.qualification_msg);
        projectBtn = findViewById(R.id.project_msg);
        LinearLayout llProjectContent = findViewById(R.id.ll_project_content);
        // "0" shows the basic and qualification tabs; any other value shows only the project tab
        // row.
        if (documentFunctionType.equals("0")){
            paltBtn.setVisibility(View.VISIBLE);
            companyBtn.setVisibility(View.VISIBLE);
            llProjectContent.setVisibility(View.GONE);
        }else {
            paltBtn.setVisibility(View.GONE);
            companyBtn.setVisibility(View.GONE);
            llProjectContent.setVisibility(View.VISIBLE);
        }
        leftBtn = findViewById(R.id.title_bar_left_menu);
        filefragViewpager = findViewById(R.id.filefrag_viewpager);
        View basicMsgViewItem = findViewById(R.id.item_view1);
        View companyMsgViewItem = findViewById(R.id.item_view2);
        View projectMsgViewItem = findViewById(R.id.item_view3);
        if (documentFunctionType.equals("0")){
            viewList.add(basicMsgViewItem);
            viewList.add(companyMsgViewItem);
            basicMsgViewItem.setVisibility(View.VISIBLE);
            companyMsgViewItem.setVisibility(View.VISIBLE);
            projectMsgViewItem.setVisibility(View.GONE);
        }else {
            viewList.add(projectMsgViewItem);
            basicMsgViewItem.setVisibility(View.GONE);
            companyMsgViewItem.setVisibility(View.GONE);
            projectMsgViewItem.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        titleText.setText(getResources().getString(R.string.database));
        leftBtn.setVisibility(View.VISIBLE);

        titleList = new ArrayList<>();
        if (documentFunctionType.equals("0")){
            titleList.add(paltBtn);
            titleList.add(companyBtn);
        }else {
            titleList.add(projectBtn);
        }

        List<Fragment> fragments = new ArrayList<>();
        if (documentFunctionType.equals("0")){
            FileFragment_1 fileFragment_1 = new FileFragment_1();
            Bundle bundle1 = new Bundle();
            // pagePosition is how the two FileFragment_1 instances are told apart.
            bundle1.putInt("pagePosition", 1);
            fileFragment_1.setArguments(bundle1);

            FileFragment_1 fileFragment_2 = new FileFragment_1();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("pagePosition", 2);
            fileFragment_2.setArguments(bundle2);

            fragments.add(fileFragment_1);
            fragments.add(fileFragment_2);
        }else {
            fileFragment_3 = new FileFragment_3();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("pagePosition", 3);
            bundle3.putString("flag","0");
            fileFragment_3.setArguments(bundle3);

            fragments.add(fileFragment_3);
        }

        PlatFileFragViewpagerAdapter platFileFragmentAdapter = new PlatFileFragViewpagerAdapter(getSupportFragmentManager(), fragments);
        filefragViewpager.setAdapter(platFileFragmentAdapter);
        // Page changes drive the tab highlighting in setTitleUnSelected.
        filefragViewpager.setOnPageChangeListener(this);

        // Only these two tabs get click listeners here.
        paltBtn.setOnClickListener(this);
        companyBtn.setOnClickListener(this);
        Message msg=Message.obtain();
        msg.what=1;
        // Posts message 1 to run on the handler 100 ms later, after initData has returned.
        handle.sendMessageDelayed(msg, 100);
    }

    /**
     * Bound to the looper of the thread that creates the activity, so handleMessage runs on the
     * main thread and may touch views.
     */
    private final Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    String projectStr= Preference.getSysparamFromSp("projectAndPermission");
                    // Any failure here, such as a missing preference or fileFragment_3 being null
                    // when type is "0", is caught and only printed, so the screen still opens.
                    ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(projectStr);
                    String projectID=projectAndPermissionBean.getProject_id();
                    // The project name, not an id, is what the project tab shows.
                    String contractorsID=projectAndPermissionBean.getProject_name();
                    Logger.e("projectId==", "projectId==" + projectID);
                    projectBtn.setText(contractorsID);
                    fileFragment_3.changeProgrom(3, projectID);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.basic_msg) {
            // Tab indexes match page indexes: basic is page 0 and qualification page 1.
            filefragViewpager.setCurrentItem(0);
        } else if (id == R.id.qualification_msg) {
            filefragViewpager.setCurrentItem(1);
        } else if (id == R.id.project_msg) {
            if (filefragViewpager.getCurrentItem() != 2) {
                filefragViewpager.setCurrentItem(2);
            }
        }
    }

    /**
     * Takes a View so it can act as a layout onClick handler; it just closes the screen.
     */
    public void onFinish(View view){
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Not called for the first page shown, so no tab is highlighted until the page changes.
        setTitleUnSelected(position);
    }


    /**
     * Marks the tab at position as selected, plays the scale animation on it and turns its
     * indicator blue; every other tab is deselected with a gray indicator. For position 1 with
     * type "0", companyBtn is selected, item_view2 turns blue and item_view1 turns gray. This
     * requires viewList to hold at least as many views as titleList.
     */
    private void setTitleUnSelected(int position) {

        Animation scaleAnim = AnimationUtils.loadAnimation(DocumentActivity.this, R.anim.scale);

        for (int i = 0; i < titleList.size(); i++) {
            if (i == position) {
                titleList.get(i).setSelected(true);
                titleList.get(i).startAnimation(scaleAnim);

                scaleAnim.start();
                viewList.get(i).setBackgroundResource(R.color.blue_background);
            } else {
                titleList.get(i).setSelected(false);
                viewList.get(i).setBackgroundResource(R.color.gray_background_F7F7F7);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_document;
    }
}
