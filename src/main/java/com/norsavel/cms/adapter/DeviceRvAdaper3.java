/*
 * Binds the top level of a nested RecyclerView of admitted devices. Each contractor row shows its
 * name and count and hosts an inner list of that contractor's device types, built fresh on each
 * bind by DeviceRvAdaper3_2. rootProId, the activity and member_approve_role are only passed down
 * to the inner adapter. Tapping the contractor header toggles the inner list, which starts hidden
 * each time the row is bound.
 */
package com.norsavel.cms.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.bean.QueryAlreadayDeviceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class DeviceRvAdaper3 extends BaseQuickAdapter<QueryAlreadayDeviceListBean.ResultBean,BaseViewHolder> {
    private final String rootProId;
    private final AdmissionActivity activity;
    private final String member_approve_role;

    public DeviceRvAdaper3(int layoutResId,  List<QueryAlreadayDeviceListBean.ResultBean> data,String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId=rootProId;
        this.activity = activity;
        this.member_approve_role=member_approve_role;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAlreadayDeviceListBean.ResultBean item) {
        helper.setText(R.id.unitText, item.getContractor_name());
        helper.setText(R.id.tv_num_count,item.getTotal()+"");
        helper.setVisible(R.id.tv_num_count,true);
        // The inner list gets a new layout manager and adapter on every bind, so a recycled row
        // always shows the current item's device types.
        RecyclerView rvChildView= helper.getView(R.id.rv_child_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvChildView.setLayoutManager(layoutManager);
        DeviceRvAdaper3_2 adaper =new DeviceRvAdaper3_2(R.layout.device3_child_item,item.getList(),rootProId,activity,member_approve_role);
        rvChildView.setAdapter(adaper); //设备类型列表

        helper.setOnClickListener(R.id.rl_parent_content, new View.OnClickListener() {//承包商名称 点击展开/收起
            @Override
            public void onClick(View v) {
                // The toggle flips this list between GONE and VISIBLE based on whether it is
                // currently shown.
                if (rvChildView.isShown()) {
                    rvChildView.setVisibility(View.GONE);
                } else {
                    rvChildView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The row collapses on every bind, so expansion is lost when a row scrolls off and is
        // bound again.
        rvChildView.setVisibility(View.GONE); //默认关闭
    }
}
