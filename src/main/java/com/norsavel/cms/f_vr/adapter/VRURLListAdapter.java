/*
 * Binds each VR URL result item to a list row by showing its name. It registers the row's content
 * area as a child-click target, so taps are handled by the adapter's owner rather than here.
 */
package com.norsavel.cms.f_vr.adapter;

import com.norsavel.cms.f_vr.bean.GetVRURLResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class VRURLListAdapter extends BaseQuickAdapter<GetVRURLResultBean.ResultBean, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial items.
     */
    public VRURLListAdapter(int layoutResId, List<GetVRURLResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetVRURLResultBean.ResultBean item) {
        holder.setText(R.id.tv_vr_name,item.getVr_name());
        // This only registers the view id. The click is delivered to whatever item-child-click
        // listener the owner sets on this adapter.
        holder.addOnClickListener(R.id.rl_vr_item_content);
    }
}
