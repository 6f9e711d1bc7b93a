/*
 * Lists the model names attached to a QA form in read-only form: each row's content area is
 * clickable and its delete icon is hidden.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.View;

import com.norsavel.cms.f_qa.bean.QAQCFormDetailsResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 现场质检 模型  adapter
 */

public class QADetailsBIMAXModelAdapter extends BaseQuickAdapter<QAQCFormDetailsResultBean.ResultBean.ModelListBean, BaseViewHolder> {
    public QADetailsBIMAXModelAdapter(int layoutResId, List<QAQCFormDetailsResultBean.ResultBean.ModelListBean> list){
        super(layoutResId,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCFormDetailsResultBean.ResultBean.ModelListBean item) {//模型名称
        // Taps on ll_content reach the adapter's item-child click listener.
        helper.setText(R.id.tv_model_name, item.getName())
                .addOnClickListener(R.id.ll_content);

        // Hidden on every bind, so rows offer no delete action here.
        helper.getView(R.id.iv_model_del).setVisibility(View.GONE);
    }

}
