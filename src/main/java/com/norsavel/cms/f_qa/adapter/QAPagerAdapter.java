/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.norsavel.cms.f_qa.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseFragment;

import java.util.ArrayList;

public class QAPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> contentList;

    public QAPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> contentList) {
        super(fm);
        this.contentList = contentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself; FragmentPagerAdapter calls this only when its
        // manager holds no fragment for the position yet.
        return contentList.get(position);
    }

    @Override
    public int getCount() {
        return contentList.size();
    }
}
