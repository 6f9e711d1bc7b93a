/*
 * Shows next-step person results as rows: the list handed to the constructor becomes the adapter
 * data, and each row's tv_photo_selection text carries the user name.
 */
package com.norsavel.cms.f_ptw.adapter;

import com.norsavel.cms.f_ptw.bean.QueryPTWListNextStepPersonResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWNextPersonListAdapter extends BaseQuickAdapter<QueryPTWListNextStepPersonResultBean.ResultBean, BaseViewHolder> {
    public PTWNextPersonListAdapter(int mLayoutResId, List<QueryPTWListNextStepPersonResultBean.ResultBean> ptwHBeanList) {
        super(mLayoutResId, ptwHBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPTWListNextStepPersonResultBean.ResultBean PtwHBean) {

        // Registering the same view as a child click target lets the host's item-child click
        // listener learn by position which person was tapped.
        helper
                .setText(R.id.tv_photo_selection, PtwHBean.getUser_name())
                .addOnClickListener(R.id.tv_photo_selection);
    }
}
