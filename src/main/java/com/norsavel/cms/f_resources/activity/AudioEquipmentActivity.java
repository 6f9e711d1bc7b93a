/*
 * Shows a device's details as swipeable tabs: basic information, qualification information and,
 * when the stored project's is_lite flag is "0", a check list. initView registers the activity and
 * finds the title bar, tab strip and pager. initData then builds the fragments from the intent
 * extras and binds them to the pager and the tabs. onDestroy removes the activity from the
 * application-wide list.
 */
package com.norsavel.cms.f_resources.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.f_resources.adapter.ResourceAduitPagerAdapter;
import com.norsavel.cms.f_resources.fragment.CertificateFragment;
import com.norsavel.cms.f_resources.fragment.CheckListDetailsFragment;
import com.norsavel.cms.f_resources.fragment.EquipmentBasicMsgFragment;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AudioEquipmentActivity extends BaseActivity {

    private ViewPager deviceViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Current project, read from preferences in initData; its is_lite value decides whether the
     * third tab exists.
     */
    private ProjectAndPermissionBean projectAndPermissionBean;

    @Override
    public void initView() {
        //activity管理
        CmsApplication.activityList.add(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        title.setText(this.getResources().getString(R.string.details));
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        deviceViewPager = (ViewPager) findViewById(R.id.device_msg_viewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        //传入的数据
        Bundle bundle = getIntent().getExtras();

        // Expects the starting intent to carry extras; device_id, qrflag and rootProId are
        // forwarded to every tab.
        String deviceId = bundle.getString("device_id");
        String qrFlag = bundle.getString("qrflag");
        try {
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> mTitles = new ArrayList<>();
        mTitles.add(this.getResources().getString(R.string.basic_fact));
        mTitles.add(this.getResources().getString(R.string.qualification_information));
        // Titles and fragments are added under the same is_lite test and in the same order, so the
        // i-th title labels the i-th fragment.
        if (projectAndPermissionBean.getIs_lite().equals("0")) {
            mTitles.add(this.getResources().getString(R.string.check_list));
        }

        EquipmentBasicMsgFragment equipmentBasicMsgFragment = new EquipmentBasicMsgFragment();
        // Every tab receives this one bundle, with flag fixed to DEVICE.
        Bundle basicBundle = new Bundle();
        basicBundle.putString("device_id", deviceId);
        basicBundle.putString("rootProId", getIntent().getExtras().getString("rootProId"));
        basicBundle.putString("flag", "DEVICE");
        basicBundle.putString("qrflag", qrFlag);

        equipmentBasicMsgFragment.setArguments(basicBundle);
        fragments.add(equipmentBasicMsgFragment);

        CertificateFragment certificateFragment = new CertificateFragment();
        certificateFragment.setArguments(basicBundle);
        fragments.add(certificateFragment);

        if (projectAndPermissionBean.getIs_lite().equals("0")) {
            CheckListDetailsFragment checkListDetailsFragment = new CheckListDetailsFragment();
            checkListDetailsFragment.setArguments(basicBundle);
            fragments.add(checkListDetailsFragment);
        }

        ResourceAduitPagerAdapter audioPersonPagerAdapter = new ResourceAduitPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        deviceViewPager.setAdapter(audioPersonPagerAdapter);
        // A limit of 3 keeps all tabs, whether two or three, alive while switching between them.
        deviceViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(deviceViewPager);
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_equipmentbasicmsg;
    }
}
