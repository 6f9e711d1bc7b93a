package com.norsavel.lib_commons.interfaces;

import android.view.View;

/**
 * What a screen part supplies to build its UI: its layout, the setup of the inflated view and
 * the loading of its data.
 */
public interface UiOpration {
    int getContentViewLayoutId();

    void initView(View view);

    void initData();
}
