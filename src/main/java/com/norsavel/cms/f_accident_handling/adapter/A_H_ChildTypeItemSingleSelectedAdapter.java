/*
 * Lists plain strings for a single choice. The checkbox icon is hidden, and row taps are only
 * reported through the adapter's child-click listener, so picking the value is left to that
 * listener.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_ChildTypeItemSingleSelectedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public A_H_ChildTypeItemSingleSelectedAdapter(int layoutResId, List<String> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        /**单选不需要checkbox*/
        ImageView iv_checked_icon = helper.getView(R.id.chcekbox_item);
        // Hidden on every bind because one choice needs no per-row check mark.
        iv_checked_icon.setVisibility(View.GONE);

        helper.setText(R.id.tv_name, item);
        // The position delivered with the click identifies which string in the data list was
        // picked.
        helper.addOnClickListener(R.id.rl_content);

    }
}
