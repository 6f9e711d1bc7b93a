/*
 * Supplies a FragmentPagerAdapter with pages from two parallel lists, where the fragment and the
 * title at the same index make up one page. The page count comes from contentList alone.
 */
package com.norsavel.cms.f_tbm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.lib_commons.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, and getItem hands back these same instances rather than creating new
     * ones.
     */
    private final ArrayList<BaseVisibleInitFragment> contentList;
    /**
     * Must hold at least as many entries as contentList, otherwise getPageTitle throws
     * IndexOutOfBoundsException for the last pages.
     */
    private final List<String> titleList;

    public TitlePagerAdapter(FragmentManager fm, ArrayList<BaseVisibleInitFragment> contentList, List<String> titleList) {
        super(fm);
        this.contentList = contentList;
        this.titleList = titleList;
        // Logs the titles once at construction; calling toString here means titleList must not be
        // null.
        Logger.e("titleList==",titleList.toString());

    }

    @Override
    public Fragment getItem(int position) {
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
