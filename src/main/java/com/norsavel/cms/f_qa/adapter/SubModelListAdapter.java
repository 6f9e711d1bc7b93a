/*
 * Shows each sub-model's name, and taps on ll_content reach the adapter's item child click
 * listener with the row position.
 */
package com.norsavel.cms.f_qa.adapter;

import com.norsavel.cms.f_qa.bean.QAQCAddBIMAXModelResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class SubModelListAdapter extends BaseQuickAdapter<QAQCAddBIMAXModelResultBean.ResultBean, BaseViewHolder> {
    public SubModelListAdapter(int layoutResId, List<QAQCAddBIMAXModelResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCAddBIMAXModelResultBean.ResultBean item) {
        helper.setText(R.id.tv_sub_model_name, item.getModel_name())
                .addOnClickListener(R.id.ll_content);
    }
}
