/*
 * Lists meeting records in three tabs (pending, completed, rejected), each a TBMListFragment bound
 * to the current project id and a status code of "0", "1" or "2". The project id and name come
 * from stored preferences in initView, and the add button's visibility comes from the user's
 * stored role in initData. Filter criteria are kept here, sent to TBMFilterActivity, and on a
 * confirmed result pushed into every tab through reFreshData. The refresh button clears them and
 * reloads all tabs. onResume reloads only the visible tab when the stored tbm_flag is "1", then
 * sets it back to "0".
 */
package com.norsavel.cms.f_tbm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.f_tbm.fragment.TBMListFragment;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.PreferenceUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大会安全动员
 */
public class TBMListActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager mViewPager;
    private TBMListFragment tbmPendingFragment;
    private TBMListFragment tbmCompletedFragment;
    private TBMListFragment tbmRejectedFragment;
    /**
     * Stays empty if the stored project bean can't be read, and the tabs are then built with an
     * empty id.
     */
    private String rootProId = "";
    private String projectName;
    private ImageView addPtwBtn;

    //是否是第一次进入该页面
    private boolean isFirst = true;
    // 标记是否是筛选
    private boolean isFilter = false;
    private String selectionDay = "";
    private String subId = "";
    // 筛选未做,已做，被拒绝的状态
    private String filterStatus = "";

    @Override
    public void initView() {

        //将当前activity添加到集合中
        CmsApplication.activityList.add(this);
        // 标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.home_tbm_list));

        //左侧返回按钮
        ImageView backBtn = (ImageView) findViewById(R.id.title_bar_left_menu);
        backBtn.setVisibility(View.VISIBLE);
        //右侧加号按钮
        addPtwBtn = (ImageView) findViewById(R.id.title_bar_right_menu);
        //刷新按钮
        ImageView ivRefreshBtn = (ImageView) findViewById(R.id.refresh_btn);
        ivRefreshBtn.setVisibility(View.VISIBLE);
        TextView choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);

        ivRefreshBtn.setOnClickListener(this);
        addPtwBtn.setOnClickListener(this);
        choiceSpinner.setOnClickListener(this);
        // A failure here is only printed, so the title keeps its layout text and rootProId stays
        // empty.
        try {
            //获取项目和项目权限的数据
            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = bean.getProject_id();
            projectName = bean.getProject_name();
            choiceSpinner.setText(projectName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<BaseVisibleInitFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        titles.add(getResources().getString(R.string.examination_and_approval));
        titles.add(getResources().getString(R.string.approval_completed));
        titles.add(getResources().getString(R.string.approval_rejected));


        // These status codes match the "0", "1" and "2" that the filter screen uses for pending,
        // complete and rejected.
        tbmPendingFragment = new TBMListFragment(rootProId, "0");
        tbmCompletedFragment = new TBMListFragment(rootProId, "1");
        tbmRejectedFragment = new TBMListFragment(rootProId, "2");

        fragments.add(tbmPendingFragment);
        fragments.add(tbmCompletedFragment);
        fragments.add(tbmRejectedFragment);

        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);

        slidingTabLayout.setViewPager(mViewPager);

        //保证所有的fragment是不销毁的
        mViewPager.setOffscreenPageLimit(2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将当前activity从集合中移除
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        try {
            //用户在项目中的角色信息
            UserInProjectRoleBean user_in_project_role = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
            // A meeting_flag of "1" shows the add button, and any other value hides it. If the
            // role bean can't be read, the exception is printed and the button keeps its layout
            // visibility.
            String tbm_flag = user_in_project_role.getMeeting_flag();
            if (tbm_flag.equals("1")) {
                addPtwBtn.setVisibility(View.VISIBLE);
            } else {
                addPtwBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_menu) {
            // Clears the paste flag and passes COPY as false before opening the apply screen.
            Config.TBM_PASTE = false;
            Intent intent = new Intent(TBMListActivity.this, TBMApplayActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("COPY", false);
            intent.putExtras(b);

            startActivity(intent);
        } else if (v.getId() == R.id.refresh_btn) {
            // Clears all criteria and reloads each tab with an empty date and contractor, keeping
            // each tab's own status code.
            subId = "";
            selectionDay = "";
            filterStatus = "";
            tbmPendingFragment.reFreshData("", "", "0", 1, 0);
            tbmCompletedFragment.reFreshData(selectionDay, subId, "1", 1, 0);
            tbmRejectedFragment.reFreshData(selectionDay, subId, "2", 1, 0);
        } else if (v.getId() == R.id.choiceSpinner || v.getId() == R.id.tv_filter) {
            Intent intent = new Intent(TBMListActivity.this, TBMFilterActivity.class);
            intent.putExtra("rootProId", rootProId);
            intent.putExtra("projectName", projectName);
            intent.putExtra("subId", subId);
            intent.putExtra("filterDate", selectionDay);
            intent.putExtra("filterStatus", filterStatus);
            startActivityForResult(intent, ConstantValue.AllFilter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("requestCode==", "" + requestCode);
        Logger.e("resultCode==", "" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter result clears isFilter. A confirmed filter returns AllFilter and is
        // applied to every tab, each keeping its own status.
        if (requestCode == ConstantValue.AllFilter && resultCode == RESULT_CANCELED) {
            isFilter = false;
        } else if (requestCode == ConstantValue.AllFilter && resultCode == ConstantValue.AllFilter) {
            // The filter screen always attaches an intent to an AllFilter result, so data is
            // non-null here. The returned filterStatus is not stored.
            selectionDay = data.getStringExtra("filterDate");
            subId = data.getStringExtra("subId");
            tbmPendingFragment.reFreshData(selectionDay, subId, "0", 1, 0);
            tbmCompletedFragment.reFreshData(selectionDay, subId, "1", 1, 0);
            tbmRejectedFragment.reFreshData(selectionDay, subId, "2", 1, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, because the fragments load their own data on creation.
        if (isFirst) {
            isFirst = false;
        } else {
            if (!isFilter) {
                Logger.e("非筛选", "非筛选");
                String tbm_flag = PreferenceUtils.getString(this, ConstantValue.tbm_flag);
                Logger.e("tbm_flag==", "tbm_flag==" + tbm_flag);
                if (tbm_flag.equals("1")) {
                    // Only the visible page is reloaded. The other tabs keep their lists until
                    // they are refreshed.
                    if (mViewPager.getCurrentItem() == 0) {
                        tbmPendingFragment.newQueryTBMList(-1);
                    } else if (mViewPager.getCurrentItem() == 1) {
                        tbmCompletedFragment.newQueryTBMList(-1);
                    } else if (mViewPager.getCurrentItem() == 2) {
                        tbmRejectedFragment.newQueryTBMList(-1);
                    }
                    //恢复存在SP的值为0
                    PreferenceUtils.putString(this, ConstantValue.tbm_flag, "0");
                }
            } else {
                isFilter = false;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbm_list;
    }
}
