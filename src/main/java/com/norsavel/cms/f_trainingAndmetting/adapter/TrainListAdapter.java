/*
 * Binds training list results into rows of a BaseQuickAdapter, using the layout id the caller
 * passes in. Each row shows the title, contractor, a start time converted by
 * DateFormatUtils.CnStr2EnStr and a status label whose text and colour are mapped from
 * deal_status; taps on the item view go through the adapter's child-click listener.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_trainingAndmetting.bean.TrainListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class TrainListAdapter extends BaseQuickAdapter<TrainListResultBean.ResultBean, BaseViewHolder> {
    public TrainListAdapter(int layoutResId, List<TrainListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainListResultBean.ResultBean item) {
        String time = DateFormatUtils.CnStr2EnStr(item.getStart_time());
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_pro, item.getContractor_name())
                .setText(R.id.tv_time,time)
                .addOnClickListener(R.id.item);
        TextView status = helper.getView(R.id.tv_status);
        String deal_status = item.getDeal_status();
        // Four values are mapped: "-1" and "0" in blue, "1" in green and "2" in red; any other
        // value sets neither colour nor text here.
        if (deal_status.equals("-1")) {
            status.setTextColor(mContext.getResources().getColor(R.color.new_blue_status_textcolor));
            status.setText(mContext.getResources().getString(R.string.training_editable));
        } else if (deal_status.equals("0")) {
            status.setTextColor(mContext.getResources().getColor( R.color.new_blue_status_textcolor));
            status.setText(mContext.getResources().getString(R.string.examination_and_approval));

        } else if (deal_status.equals("1")) {
            status.setTextColor(mContext.getResources().getColor( R.color.green_textcolor_4BB406));
            status.setText(mContext.getResources().getString(R.string.approval_completed));

        } else if (deal_status.equals("2")) {
            status.setTextColor(mContext.getResources().getColor( R.color.red_textcolor_f56c6c));
            status.setText(mContext.getResources().getString(R.string.approval_rejected));
        }
    }
}
