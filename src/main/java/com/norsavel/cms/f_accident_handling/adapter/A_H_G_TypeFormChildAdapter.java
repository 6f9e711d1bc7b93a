/*
 * Shows each form field in one TextView as its English title, a colon, two spaces and the value,
 * and hides the view with id "view" in every row.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.TextView;

import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_G_TypeFormChildAdapter extends BaseQuickAdapter<A_H_G_TypeItemBean, BaseViewHolder> {
    public A_H_G_TypeFormChildAdapter(int layoutResId, List<A_H_G_TypeItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_G_TypeItemBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // For example a title "Location" with value "Site A" is shown as "Location:  Site A"; a
        // null part is printed as "null" by string concatenation.
        tv_title.setText(item.getItem_title_en() + ":" + "  " + item.getItem_value());

        // Hidden on every bind, since the field rows reuse a layout that contains this view.
        helper.getView(R.id.view).setVisibility(View.GONE);
    }
}
