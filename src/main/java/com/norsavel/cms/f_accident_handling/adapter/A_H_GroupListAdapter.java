/*
 * Binds each group result to a row that shows its group name, and registers the row's content area
 * for child clicks so the host list's item-child click listener receives taps on it.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import com.norsavel.cms.f_accident_handling.bean.A_H_GroupListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_GroupListAdapter extends BaseQuickAdapter<A_H_GroupListResultBean.ResultBean, BaseViewHolder> {
    public A_H_GroupListAdapter(int layoutResId, List<A_H_GroupListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_GroupListResultBean.ResultBean item) {
        helper.setText(R.id.tv_sub_model_name, item.getGroup_name()).addOnClickListener(R.id.ll_content);
    }
}
