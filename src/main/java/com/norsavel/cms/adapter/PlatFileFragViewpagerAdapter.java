/*
 * Supplies a ViewPager with pages taken in order from a caller-owned list of fragments, through
 * FragmentStatePagerAdapter.
 */
package com.norsavel.cms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PlatFileFragViewpagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fileFragmentList;

    public PlatFileFragViewpagerAdapter(FragmentManager fm, List<Fragment> fileFragmentList) {
        super(fm);
        this.fileFragmentList  = fileFragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance for the position, so the page count and page order
        // follow the list.
        return fileFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fileFragmentList.size();
    }

}
