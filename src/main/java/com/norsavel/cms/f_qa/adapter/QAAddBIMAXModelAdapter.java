/*
 * Binds each BIMAX model entry's name into a row and registers the row body and the delete icon as
 * child views. Clicks on either reach the adapter's item-child click listener, where the caller
 * tells them apart by view id.
 */
package com.norsavel.cms.f_qa.adapter;

import com.norsavel.cms.f_qa.bean.BIMAXModelEntryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAAddBIMAXModelAdapter extends BaseQuickAdapter<BIMAXModelEntryBean, BaseViewHolder> {

    public QAAddBIMAXModelAdapter(int layoutResId, List<BIMAXModelEntryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BIMAXModelEntryBean item) {
        helper.setText(R.id.tv_model_name, item.getName())
                .addOnClickListener(R.id.ll_content)
                .addOnClickListener(R.id.iv_model_del);
    }
}
