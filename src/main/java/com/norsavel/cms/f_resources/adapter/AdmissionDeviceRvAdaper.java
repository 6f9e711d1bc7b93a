/*
 * Binds one row per contractor group with the contractor name, the group's total, and a nested
 * vertical list of that group's rejected devices. Row taps expand or collapse the nested list, and
 * every bind leaves it collapsed.
 */
package com.norsavel.cms.f_resources.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.bean.QueryAdmissionRejectedDeviceResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AdmissionDeviceRvAdaper extends BaseQuickAdapter<QueryAdmissionRejectedDeviceResultBean.ResultBean, BaseViewHolder> {
    private final AdmissionActivity activity;
    private final String rootProId;
    private final String member_approve_role;

    public AdmissionDeviceRvAdaper(int layoutResId, List<QueryAdmissionRejectedDeviceResultBean.ResultBean> data, String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAdmissionRejectedDeviceResultBean.ResultBean item) {
        helper.setText(R.id.unitText, item.getContractor_name());
        // The total is concatenated with an empty string so setText receives a String.
        helper.setText(R.id.tv_num_count, item.getTotal() + "");
        helper.setVisible(R.id.tv_num_count, true);
        RecyclerView rvChildView = helper.getView(R.id.rv_child_view);
        // A new layout manager and child adapter are created on every bind. A recycled row
        // therefore shows the new group's devices instead of keeping the previous group's list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvChildView.setLayoutManager(linearLayoutManager);
        rvChildView.setAdapter(new AdmissionDeviceChildRvAdaper(R.layout.admission_rejected_child_item, item.getList(), rootProId, activity, member_approve_role));
        helper.setOnClickListener(R.id.rl_parent_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is also false when an ancestor is hidden. A tap then makes the list
                // VISIBLE rather than GONE.
                if (rvChildView.isShown()) {
                    rvChildView.setVisibility(View.GONE);
                } else {
                    rvChildView.setVisibility(View.VISIBLE);
                }
            }
        });
        // This runs at the end of every bind, so expansion is not kept per item. Scrolling a group
        // away and back collapses it again.
        rvChildView.setVisibility(View.GONE);
    }
}
