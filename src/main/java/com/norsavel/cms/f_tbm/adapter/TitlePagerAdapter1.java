/*
 * Works like TitlePagerAdapter, but its pages are BaseFragment instances: the fragment and the
 * title at the same index form one page, and the count comes from contentList.
 */
package com.norsavel.cms.f_tbm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseFragment;
import com.norsavel.lib_commons.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TitlePagerAdapter1 extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> contentList;
    /**
     * Must have an entry for every index of contentList, or getPageTitle fails for the extra
     * pages.
     */
    private final List<String> titleList;

    public TitlePagerAdapter1(FragmentManager fm, ArrayList<BaseFragment> contentList, List<String> titleList) {
        super(fm);
        this.contentList = contentList;
        this.titleList = titleList;
        // Calling toString on titleList here requires a non-null list when the adapter is built.
        Logger.e("titleList==",titleList.toString());

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. The FragmentManager asks for it only when no fragment for
        // this position is attached yet.
        return contentList.get(position);
    }
    @Override
    public int getCount() {
        return contentList.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {

        return titleList.get(position);
    }

}
