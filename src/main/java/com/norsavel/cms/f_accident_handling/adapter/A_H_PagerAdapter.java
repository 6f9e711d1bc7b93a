/*
 * Feeds a fixed fragment list to a view pager: the page count is the list size and each position
 * returns the fragment at that index. The list is kept by reference, not copied.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseVisibleInitFragment;

import java.util.ArrayList;

public class A_H_PagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseVisibleInitFragment> contentList;

    public A_H_PagerAdapter(FragmentManager fm, ArrayList<BaseVisibleInitFragment> contentList) {
        super(fm);
        this.contentList = contentList;
    }

    @Override
    public Fragment getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public int getCount() {
        return  contentList.size();
    }
}
