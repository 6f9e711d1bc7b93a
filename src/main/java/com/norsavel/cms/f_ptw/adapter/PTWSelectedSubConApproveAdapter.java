/*
 * Shows sub-contractor groups for approver selection: each row prints the contractor name and
 * fills a nested list with that contractor's roles through
 * PTWSelectedSubConPositionApproveAdapter. The activity is passed down so that the user rows can
 * report a pick back to it.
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

public class PTWSelectedSubConApproveAdapter extends BaseQuickAdapter<PTWSelectedApproveListResultBean.ResultBean.SCBean, BaseViewHolder> {
    private final PTWSelectedApproveListActivity activity;
    public PTWSelectedSubConApproveAdapter(int mLayoutResId, List<PTWSelectedApproveListResultBean.ResultBean.SCBean> approveConSCBeans,
                                           PTWSelectedApproveListActivity activity) {
        super(mLayoutResId, approveConSCBeans);
        this.activity=activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, PTWSelectedApproveListResultBean.ResultBean.SCBean approveConSCBean) {

        helper.setText(R.id.tv_name,approveConSCBean.getContractor_name());

        final ImageView iv_arrow= (ImageView) helper.getView(R.id.iv_arrow);
        final RecyclerView recyclerView=helper.getView(R.id.rv_list);
        // A new layout manager and inner adapter are created on every bind, so a row reused for
        // another contractor lists that contractor's roles instead of the earlier ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new PTWSelectedSubConPositionApproveAdapter(R.layout.adapter_ptw_select_approve_position_item,approveConSCBean.getUser_list(),activity));

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
