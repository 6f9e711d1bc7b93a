/*
 * Feeds a ViewPager with pages taken in order from a caller-owned fragment list, and gives each
 * page a tab title from a parallel list of strings.
 */
package com.norsavel.cms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PlatFileFragViewpagerAdapter1 extends FragmentStatePagerAdapter {

    List<Fragment> fileFragmentList;
    /**
     * Indexed in step with fileFragmentList, so title i belongs to fragment i.
     */
    List<String> titleList;

    public PlatFileFragViewpagerAdapter1(FragmentManager fm, List<Fragment> fileFragmentList, List<String> titleList) {
        super(fm);
        this.fileFragmentList  = fileFragmentList;
        this.titleList = titleList;
    }


    @Override
    public Fragment getItem(int position) {
        return fileFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fileFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getPageTitle can be asked for every page position, so titleList needs at least as many
        // entries as there are fragments; a shorter list throws IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
