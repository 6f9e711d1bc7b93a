/*
 * Shows each contractor group as a collapsible row with its name, member total and a nested member
 * list built by AdmissionMemberChildRvAdaper. The project id, activity and approve role are passed
 * through to that child adapter.
 */
package com.norsavel.cms.f_resources.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.bean.QueryAdmissionMemberResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AdmissionRejectMemberRvAdaper extends BaseQuickAdapter<QueryAdmissionMemberResultBean.ResultBean, BaseViewHolder> {

    private final String rootProId;
    private final AdmissionActivity activity;
    private final String member_approve_role;

    public AdmissionRejectMemberRvAdaper(int layoutResId, List<QueryAdmissionMemberResultBean.ResultBean> data, String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAdmissionMemberResultBean.ResultBean item) {
        helper.setText(R.id.unitText, item.getContractor_name());
        helper.setText(R.id.tv_num_count, ""+item.getTotal());
        helper.setVisible(R.id.tv_num_count,true);

        // A fresh layout manager and child adapter are set on every bind, so the nested list shows
        // the current item's members even when the holder is reused.
        RecyclerView rvChildView = helper.getView(R.id.rv_child_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvChildView.setLayoutManager(layoutManager);
        rvChildView.setAdapter(new AdmissionMemberChildRvAdaper(R.layout.admission_rejected_child_item, item.getList(),rootProId,activity,member_approve_role));
        // Tapping the parent row switches the child list between shown and gone.
        helper.setOnClickListener(R.id.rl_parent_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvChildView.isShown()) {
                    rvChildView.setVisibility(View.GONE);
                } else {
                    rvChildView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every bind collapses the group, so a group that is scrolled away and back, or refreshed,
        // reopens closed.
        rvChildView.setVisibility(View.GONE);
    }
}
