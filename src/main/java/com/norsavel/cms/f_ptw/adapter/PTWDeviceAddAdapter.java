/*
 * Lists added devices by name. The whole row and its delete icon are both registered as
 * child-click targets.
 */
package com.norsavel.cms.f_ptw.adapter;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWDeviceAddAdapter extends BaseQuickAdapter<InspectionDeviceBean, BaseViewHolder> {

    public PTWDeviceAddAdapter(int layoutResId, List<InspectionDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectionDeviceBean item) {

        // Because main and iv_del both go to the same child-click listener, it tells them apart by
        // view id and gets the row position for each tap.
        helper.setText(R.id.tv_device_name, item.getDevice_name())
                .addOnClickListener(R.id.main).addOnClickListener(R.id.iv_del);

    }
}
