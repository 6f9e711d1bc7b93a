/*
 * Renders the sub-items of a checklist entry: a title in the current language, a selected icon
 * when a value is present, and the value or a hint string. Unlike A_H_ChildListAdapter it applies
 * no per-type visibility and no date reformatting. Taps on the content area go to the adapter's
 * child-click listener.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_ChildListAdapter1 extends BaseQuickAdapter<A_H_ChildItemResultBean.ResultBean.SubItemListBean, BaseViewHolder> {


    public A_H_ChildListAdapter1(int layoutResId, @Nullable List<A_H_ChildItemResultBean.ResultBean.SubItemListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, A_H_ChildItemResultBean.ResultBean.SubItemListBean item) {
        // Attached on every bind so a recycled row always reports content taps for its current
        // position.
        helper.addOnClickListener(R.id.ll_content);
        TextView tv_title = helper.getView(R.id.tv_sub_model_name);

        // Language code 0 picks the Chinese title; any other code picks English.
        if (Utils.GetSystemCurrentVersion() == 0) {
            tv_title.setText(item.getItem_title());
        } else {
            tv_title.setText(item.getItem_title_en());
        }
        TextView tv_checked_icon = helper.getView(R.id.tv_checked_icon);
        tv_checked_icon.setSelected(true);

        /**
         * 检查项条目是否已填
         */
        tv_checked_icon.setSelected(!item.getItem_value().isEmpty());


        // An empty value shows the hint instead; the value must not be null because isEmpty is
        // called on it.
        if (!item.getItem_value().isEmpty()) {
            helper.setText(R.id.tv_item_value, item.getItem_value());
        } else {
            helper.setText(R.id.tv_item_value, mContext.getResources().getString(R.string.a_h_item_hint));
        }
    }
}
