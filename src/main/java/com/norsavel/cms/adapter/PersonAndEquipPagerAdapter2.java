/*
 * Backs a ViewPager with a fixed list of fragments created by the caller.
 */
package com.norsavel.cms.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseVisibleInitFragment;

import java.util.List;

/**
 * 人员证件 / 设备证件 two pages: one page per fragment of the list, in list order.
 */
public class PersonAndEquipPagerAdapter2 extends FragmentPagerAdapter {

    private final List<BaseVisibleInitFragment> fragmentList;

    public PersonAndEquipPagerAdapter2(FragmentManager fm, List<BaseVisibleInitFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance. FragmentPagerAdapter asks only when it holds no fragment
        // for that position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is the page count.
        return fragmentList.size();
    }
}
