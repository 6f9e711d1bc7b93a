/*
 * Serves a fixed list of fragments to a ViewPager by index, with the page count equal to the list
 * size.
 */
package com.norsavel.cms.f_resources.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Admission tabs (admitted / pending / rejected) without titles: the screen draws its own tab row.
 */
public class ResourceAduitPagerAdapter1 extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public ResourceAduitPagerAdapter1(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is kept by reference, so changes after construction change what getItem and
        // getCount return.
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
