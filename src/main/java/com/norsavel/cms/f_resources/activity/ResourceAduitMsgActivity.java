/*
 * Shows an audited person's details in three swipeable tabs: basic facts, qualification
 * certificates and LOA. initView sets the title and back button and finds the tab layout and
 * ViewPager. initData reads userId, qrflag and the parcelable userMsg from the Intent extras,
 * builds one fragment per tab and binds them through ResourceAduitPagerAdapter to the ViewPager
 * and the SlidingTabLayout, so it uses the views that initView looked up.
 */
package com.norsavel.cms.f_resources.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.f_resources.adapter.ResourceAduitPagerAdapter;
import com.norsavel.cms.f_resources.fragment.AduitBasicMsgFragment;
import com.norsavel.cms.f_resources.fragment.CertificateFragment;
import com.norsavel.cms.f_resources.fragment.LOAFragment;
import com.norsavel.lib_commons.utils.Logger;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核人员详细信息界面
 */
public class ResourceAduitMsgActivity extends BaseActivity implements
        View.OnClickListener {

    private ViewPager aduitMsgViewpager;
    private SlidingTabLayout mSlidingTabLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aduit_resource_detail;
    }


    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.details));
        ImageView imageView = (ImageView) findViewById(R.id.title_bar_left_menu);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        aduitMsgViewpager = (ViewPager) findViewById(R.id.aduit_msg_viewpager);
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // getExtras is not checked, so the Intent has to carry these extras.
        Bundle bundle = getIntent().getExtras();
        String userId = bundle.getString("userId");
        String qrflag = bundle.getString("qrflag");
        Logger.e("ResourceAduitMsgActivity  :   qrflag==", qrflag + "----123456");
        Logger.e("userId  :   userId==", userId);


        AuditPersonBean userMsg = bundle.getParcelable("userMsg");
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles are listed in the same order as the fragments: basic facts, qualifications, LOA.
        List<String> titleList = new ArrayList<String>();

        titleList.add(getResources().getString(R.string.basic_fact));
        titleList.add(getResources().getString(R.string.qualification_information));
        titleList.add(getResources().getString(R.string.loa));

        // The basic-info fragment gets its data, including the parcelable userMsg, through its
        // constructor, while the other two read arguments.
        AduitBasicMsgFragment basicMsgFragment = new AduitBasicMsgFragment(userId, qrflag, this, userMsg);
        fragmentList.add(basicMsgFragment);

        CertificateFragment certificateFragment = new CertificateFragment();
        // The certificate and LOA fragments share this one Bundle holding user_id and qrflag.
        Bundle bundle1 = new Bundle();
        bundle1.putString("user_id", userId);
        bundle1.putString("qrflag", qrflag);
        certificateFragment.setArguments(bundle1);
        fragmentList.add(certificateFragment);


        LOAFragment loaFragment = new LOAFragment();
        loaFragment.setArguments(bundle1);
        fragmentList.add(loaFragment);

        ResourceAduitPagerAdapter pagerAdapter = new ResourceAduitPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        aduitMsgViewpager.setAdapter(pagerAdapter);
        // setViewPager reads the adapter's pages and titles, so the adapter is set first.
        mSlidingTabLayout.setViewPager(aduitMsgViewpager);
    }

    //点击后退响应
    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }
}
