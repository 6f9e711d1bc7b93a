/*
 * Serves pages from a list of BaseVisibleInitFragment. getCount returns the list size, and getItem
 * returns the stored fragment at that position.
 */
package com.norsavel.cms.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseVisibleInitFragment;

import java.util.ArrayList;

/**
 * 首页底部两个标签(首页 / 我的)的页面适配器: one page per fragment of the list, in list order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseVisibleInitFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseVisibleInitFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance, never a new one. A position outside the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
