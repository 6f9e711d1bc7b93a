/*
 * Renders a list of top-level checklist items. Each row shows a title in the current language, a
 * selected icon marking whether a value was entered, and either the value or a hint string. Types
 * "P" and "G" hide the value text, and a date value of type "D" is reformatted for English. Taps
 * on the content area are reported through the adapter's child-click listener.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_ChildListAdapter extends BaseQuickAdapter<A_H_ChildItemResultBean.ResultBean, BaseViewHolder> {


    public A_H_ChildListAdapter(int layoutResId, @Nullable List<A_H_ChildItemResultBean.ResultBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, A_H_ChildItemResultBean.ResultBean item) {
        helper.addOnClickListener(R.id.ll_content);
        TextView tv_title = helper.getView(R.id.tv_sub_model_name);

        // Language code 0 shows the Chinese title; any other code shows the English one.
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


        TextView tv_item_value = helper.getView(R.id.tv_item_value);
        // Types "P" and "G" carry no displayable value, so the value text is hidden; all other
        // types show it.
        if (item.getItem_type().equals("P") || item.getItem_type().equals("G")) {
            tv_item_value.setVisibility(View.GONE);
        } else {
            tv_item_value.setVisibility(View.VISIBLE);
        }
        // getItem_value is called with isEmpty here and above, so it must not be null. An empty
        // value falls back to the hint string.
        if (!item.getItem_value().isEmpty()) {
            helper.setText(R.id.tv_item_value, item.getItem_value());
        } else {
            tv_item_value.setText(mContext.getResources().getString(R.string.a_h_item_hint));
        }

        // Date items are rewritten by language: code 0 keeps the stored text, code 1 converts it
        // to English without a time part, and other codes keep the text set just above.
        if (item.getItem_type().equals("D") && !item.getItem_value().isEmpty()) {//D日期选择器
            int version = Utils.GetSystemCurrentVersion();
            if (version == 0) {//中文
                tv_item_value.setText(item.getItem_value());
            } else if (version == 1) {
                tv_item_value.setText(DateFormatUtils.CNStr2ENStrNoTime(item.getItem_value()));
            }
        }
    }
}
