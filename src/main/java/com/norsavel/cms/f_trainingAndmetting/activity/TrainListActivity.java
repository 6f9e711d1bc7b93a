/*
 * Shows training or meeting records for the current project in three swipeable tabs: pending,
 * completed and draft. The "flag" extra picks training or meeting, which sets the title and the
 * typeFlag given to every tab's fragment and to the create screen. The project id and name are
 * read from a serialized bean in preferences. initView creates the fragments and assigns
 * addTrainBtn, which initData then shows or hides. The refresh button clears the filters and
 * reloads all three tabs; after a successful create or edit, only the visible tab is reloaded.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter;
import com.norsavel.cms.f_trainingAndmetting.fragment.TrainListFragment;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class TrainListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Public, mutable statics that the "flag" extra is compared against: "1" selects training and
     * "2" selects meeting.
     */
    public static String trainFlag = "1", meetingFlag = "2";

    private ImageView addTrainBtn;
    /**
     * Both stay empty if the stored project bean cannot be read, and are then passed as empty
     * strings to the fragments and to TrainActivity.
     */
    private String progromName = "";
    private String rootProId = "";
    private TrainListFragment trainPendingFragment;
    private TrainListFragment trainDraftFragment;
    private TrainListFragment trainCompletedFragment;
    /**
     * Defaults to training when there are no extras or when the flag matches neither constant.
     */
    private String typeFlag = "1";
    /**
     * These filter values are only reset to empty on refresh in this class, and are passed on to
     * each fragment's reFreshData.
     */
    private String subId = "";
    private String checkTypeId = "";
    private String filterStatus = "";

    /**
     * Nothing here changes this value; it is only forwarded to TrainActivity as "proPosition".
     */
    private int proPosition = 0;

    @Override
    public void initView() {
        // The activity is registered in the application-wide list here and removed again in
        // onDestroy.
        CmsApplication.activityList.add(this);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView titleLeftBtn = findViewById(R.id.title_bar_left_menu);
        titleLeftBtn.setVisibility(View.VISIBLE);
        // addTrainBtn and titleRightBtn are the same view: the field is kept so initData can set
        // its visibility, and the local variable gets the click listener.
        addTrainBtn = findViewById(R.id.title_bar_right_menu);
        ImageView titleRightBtn = findViewById(R.id.title_bar_right_menu);
        titleRightBtn.setOnClickListener(this);
        ImageView refreshBtn = findViewById(R.id.refresh_btn);
        refreshBtn.setVisibility(View.VISIBLE);
        refreshBtn.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any value other than the two constants leaves the title unset and keeps typeFlag at
            // "1".
            String flang = bundle.getString("flag");
            if (flang.equals(trainFlag)) {
                tv_title.setText(getResources().getString(R.string.train));
                typeFlag = "1";
            } else if (flang.equals(meetingFlag)) {
                tv_title.setText(getResources().getString(R.string.meeting));
                typeFlag = "2";
            }
        }
        Logger.e("传递到列表界面的typeFlag", typeFlag);
        try {
            // If reading or casting the bean fails, the exception is only printed and rootProId
            // and progromName stay "".
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
            progromName = projectAndPermissionBean.getProject_name();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.view_pager);


        ArrayList<BaseVisibleInitFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.train_pending_title));
        titles.add(getResources().getString(R.string.train_completed_title));
        titles.add(getResources().getString(R.string.train_editable_title));

        // The second argument is the status each tab lists ("0" pending, "1" completed, "-1"
        // draft). The same codes are used again by the refresh button and onActivityResult.
        trainPendingFragment = new TrainListFragment(rootProId, "0", typeFlag);
        trainCompletedFragment = new TrainListFragment(rootProId, "1", typeFlag);
        trainDraftFragment = new TrainListFragment(rootProId, "-1", typeFlag);

        // The order must match the titles list, because tab index 0, 1 and 2 is how
        // onActivityResult picks pending, completed and draft.
        fragments.add(trainPendingFragment);
        fragments.add(trainCompletedFragment);
        fragments.add(trainDraftFragment);

        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(mViewPager);
        // A limit of 2 keeps the pages on either side of the current one, so with three tabs all
        // fragments stay created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.traing_meeting_list;
    }

    @Override
    public void initData() {

        UserInProjectRoleBean bean = null;
        try {
            bean = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
            // The add button is shown only when training_flag is "1". If the role bean cannot be
            // read, the button keeps the visibility the layout gives it.
            if (bean.getTraining_flag().equals("1")) {
                addTrainBtn.setVisibility(View.VISIBLE);
            } else {
                addTrainBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and takes a View, the signature an onClick attribute in a layout needs.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refresh_btn) {
            subId = "";
            checkTypeId = "";
            filterStatus = "";
            // The literal empty strings here equal the fields that were just reset, so all three
            // tabs reload with no filters.
            trainPendingFragment.reFreshData("", "", "0");
            if (trainCompletedFragment != null) {
                trainCompletedFragment.reFreshData(subId, checkTypeId, "1");
            }
            if (trainDraftFragment != null) {
                trainDraftFragment.reFreshData(subId, checkTypeId, "-1");
            }
        } else if (id == R.id.title_bar_right_menu) {
            Intent intent = new Intent(this, TrainActivity.class);
            Bundle bundle = new Bundle();
            // type 0 is sent along with rootProId, under both "progromId" and "rootProid", so
            // TrainActivity gets the project id under either key.
            bundle.putInt("type", 0);
            bundle.putInt("proPosition", proPosition);
            bundle.putString("progromName", progromName);
            bundle.putString("progromId", rootProId);
            bundle.putString("rootProid", rootProId);
            bundle.putString("typeFlag", typeFlag);
            intent.putExtras(bundle);
            // 4099 ties this launch to the reload in onActivityResult.
            startActivityForResult(intent, 4099);
        }
    }

    /**
     * This is the counterpart to the registration in initView, so a destroyed activity is no
     * longer kept in the application list.
     */
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    /**
     * 创建成功或者修改成功 刷新 列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4099 is 0x1003, as the log shows. Only the tab currently visible is reloaded, with its
        // own status as the refresh button uses; the other tabs keep their data until they are
        // refreshed.
        if (requestCode == 4099 && resultCode == 4099) {
            Logger.e("onActivityResult--0x1003");
            if (mViewPager.getCurrentItem() == 0) {
                trainPendingFragment.reFreshData(subId, checkTypeId, "0");
            } else if (mViewPager.getCurrentItem() == 1) {
                trainCompletedFragment.reFreshData(subId, checkTypeId, "1");
            } else if (mViewPager.getCurrentItem() == 2) {
                trainDraftFragment.reFreshData(subId, checkTypeId, "-1");
            }
        }
    }
}
