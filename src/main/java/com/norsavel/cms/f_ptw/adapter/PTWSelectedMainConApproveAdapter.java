/*
 * Shows main-contractor groups for approver selection: each row prints the contractor name and
 * fills its own nested list with that contractor's roles through
 * PTWSelectedMainConPositionApproveAdapter. The activity is passed down the chain so that the
 * innermost user rows can report a selection back to it.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.activity.PTWSelectedApproveListActivity;
import com.norsavel.cms.f_ptw.bean.PTWSelectedApproveListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWSelectedMainConApproveAdapter extends BaseQuickAdapter<PTWSelectedApproveListResultBean.ResultBean.MCBean, BaseViewHolder> {
    private final PTWSelectedApproveListActivity activity;
    public PTWSelectedMainConApproveAdapter(int mLayoutResId, List<PTWSelectedApproveListResultBean.ResultBean.MCBean> approveConMCBeans,
                                            PTWSelectedApproveListActivity activity) {
        super(mLayoutResId, approveConMCBeans);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, PTWSelectedApproveListResultBean.ResultBean.MCBean approveConMCBean) {

        helper.setText(R.id.tv_name,approveConMCBean.getContractor_name());

        final ImageView iv_arrow= (ImageView) helper.getView(R.id.iv_arrow);
        final RecyclerView recyclerView=helper.getView(R.id.rv_list);
        // A fresh layout manager and inner adapter are made on every bind, so a recycled row shows
        // the roles of the item now bound to it rather than those of the previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PTWSelectedMainConPositionApproveAdapter(R.layout.adapter_ptw_select_approve_position_item,approveConMCBean.getUser_list(),activity));

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
