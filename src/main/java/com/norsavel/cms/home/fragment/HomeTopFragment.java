/*
 * Shows the layout_home_top layout as a fragment; both setup hooks are empty, so it loads no data
 * and wires no views.
 */
package com.norsavel.cms.home.fragment;

import android.view.View;

import com.norsavel.cms.base.BaseFragment;
import com.ralvaro.oa1.R;

public class HomeTopFragment extends BaseFragment {

    @Override
    public int getContentViewLayoutId() {
        return R.layout.layout_home_top;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {


    }
}
