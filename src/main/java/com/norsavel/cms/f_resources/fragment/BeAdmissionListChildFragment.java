/*
 * Builds a two-tab pager of pending entries and pending exits, each a BeAdmissionListFragment
 * created with code "10" or "20". The root project id and name come from a project object stored
 * in preferences, and the audit type comes from this fragment's own arguments. All three are put
 * into one bundle shared by both tabs under the keys progromId, programName and auditName. If
 * reading them fails, the defaults "" and -1 are passed on.
 */
package com.norsavel.cms.f_resources.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.f_tbm.adapter.TitlePagerAdapter1;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class BeAdmissionListChildFragment extends BaseFragment {
    private String rootProId = "";
    private String programName = "";
    /**
     * -1 remains if the arguments or stored project cannot be read.
     */
    private int auditType = -1;

    @Override
    public void initView(View view) {
        SlidingTabLayout tablayout = view.findViewById(R.id.tablayout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        try {
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
            programName = projectAndPermissionBean.getProject_name();
            auditType = getArguments().getInt("auditName");
            Logger.e("auditType==" + auditType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<BaseFragment> tabList = new ArrayList<>();
        List<String> titleArray = new ArrayList<>();
        titleArray.add(getResources().getString(R.string.pending_in));
        titleArray.add(getResources().getString(R.string.pending_out));
        // The same Bundle instance is set on both tab fragments, so they receive identical
        // arguments and differ only in their constructor code.
        Bundle bundle = new Bundle();
        bundle.putInt("auditName", auditType);
        bundle.putString("progromId", rootProId);
        bundle.putString("programName", programName);
        BeAdmissionListFragment beAdmission = new BeAdmissionListFragment("10");
        BeAdmissionListFragment beExit = new BeAdmissionListFragment("20");
        beAdmission.setArguments(bundle);
        beExit.setArguments(bundle);
        tabList.add(beAdmission);
        tabList.add(beExit);
        // Child fragment manager, since the tabs live inside this fragment.
        TitlePagerAdapter1 titlePagerAdapter = new TitlePagerAdapter1(getChildFragmentManager(), tabList, titleArray);
        viewPager.setAdapter(titlePagerAdapter);
        tablayout.setViewPager(viewPager);
        // Limit 2 keeps both tabs alive while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_beadmission_list_child;
    }

    @Override
    public void initData() {

    }

    public void changeProgrom(int i) {

    }
}
