/*
 * Smooth scroller for a RecyclerView jump that stops with the target view's top edge, or left edge
 * when horizontal, aligned to the list's start.
 */
package com.norsavel.cms.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Description: 点击侧边导航，滚动到顶部显示
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; // Snap定位到View的头部
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // -1 即 SNAP_TO_START，定位到View的头部
        return -1;
    }
}
