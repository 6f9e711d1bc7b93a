/*
 * Shows a list of people, each with a selection image, a name and a role name. The checked state
 * is stored on each bean, so selection survives rebinding when rows are recycled. setAllSelect and
 * setAllCancel set every bean's flag and then redraw all rows.
 */
package com.norsavel.cms.f_resources.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_resources.bean.QueryAdmissionPersonListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AdmissionPersonAddAdapter extends BaseQuickAdapter<QueryAdmissionPersonListResultBean.ResultBean, BaseViewHolder> {

    public AdmissionPersonAddAdapter(int layoutResId, List<QueryAdmissionPersonListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAdmissionPersonListResultBean.ResultBean item) {
        ImageView ckbCheck = helper.getView(R.id.ckbCheck);
        TextView tvDeviceName = helper.getView(R.id.tvDeviceName);
        TextView tvDeviceContent = helper.getView(R.id.tvDeviceContent);
        // The shared row layout's content line and date separator are hidden, and item_view is
        // shown, on every bind.
        tvDeviceContent.setVisibility(View.GONE);
        TextView tvPermitStartDate = helper.getView(R.id.tvPermitStartDate);
        TextView tvPermitDateSplite = helper.getView(R.id.tvPermitDateSplite);
        tvPermitDateSplite.setVisibility(View.GONE);
        helper.getView(R.id.item_view).setVisibility(View.VISIBLE);
        tvDeviceName.setText(item.getUser_name());
        tvDeviceContent.setText("");
        // Version 0 shows role_name; any other value shows role_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            tvPermitStartDate.setText(item.getRole_name());
        } else {
            tvPermitStartDate.setText(item.getRole_name_en());
        }
        // The image's selected state is restored from the bean on each bind, because a recycled
        // view may still show the state of a previous item.
        ckbCheck.setSelected(item.isChecked());
        // A tap flips the bean flag and the view together, so only this row changes and no notify
        // call is needed.
        ckbCheck.setOnClickListener(v -> {
            if (item.isChecked()) {
                item.setChecked(false);
                ckbCheck.setSelected(false);
            } else {
                item.setChecked(true);
                ckbCheck.setSelected(true);
            }
        });

    }

    /**
     * Every bean is marked checked, then notifyDataSetChanged rebinds the visible rows so their
     * images match. An empty list just triggers a redraw.
     */
    public void setAllSelect() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void setAllCancel() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }
}
