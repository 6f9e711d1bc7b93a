/*
 * Hosts the home content in a ViewPager2 whose adapter gets a list holding a single
 * HomeContentFragment, and passes project changes and the project picture straight to that child.
 * The child is created in initView, so changeProject and setProjectPic depend on initView having
 * run first.
 */
package com.norsavel.cms.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.home.adapter.HomeViewPager2Adapter;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseVisibleInitFragment {

    /**
     * Assigned only in initView and null before it, so the two forwarding methods need the view to
     * be built first.
     */
    private HomeContentFragment homeContentFragment;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_home1;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        Logger.e("initView-->");
        List<Fragment> fragments = new ArrayList<>();
        homeContentFragment = new HomeContentFragment();
        fragments.add(homeContentFragment);
        final ViewPager2 view_pager2 = view.findViewById(R.id.view_pager2);

        // Gives the adapter this fragment's child fragment manager and lifecycle, so the page
        // fragments are managed under this fragment.
        HomeViewPager2Adapter archivesViewPagerAdapter = new HomeViewPager2Adapter(getChildFragmentManager(), getLifecycle(), fragments);
        view_pager2.setAdapter(archivesViewPagerAdapter);
        view_pager2.setCurrentItem(1, false);
    }

    public void changeProject(String projectId, String projectName, String projectCode) {
        homeContentFragment.changeProject(projectId, projectName, projectCode);
    }

    public void setProjectPic(String projectPic) {
        homeContentFragment.setProjectPic(projectPic);
    }
}
