/*
 * Binds each RA list result into a BaseQuickAdapter row with its title, contractor name and apply
 * time converted by DateFormatUtils.CNStr2ENStr, plus a status label coloured by its status code.
 * ll_item is registered as a child click, so its taps reach the adapter's item-child click
 * listener rather than a plain item click.
 */
package com.norsavel.cms.f_ra.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_ra.bean.RAQueryProgrameListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class RaListAdapter extends BaseQuickAdapter<RAQueryProgrameListResultBean.ResultBean, BaseViewHolder> {


    /**
     * The layout passed in must contain tv_title, tv_pro, tv_time, tv_status and ll_item, since
     * convert looks up each of them.
     */
    public RaListAdapter(int layoutResId, List<RAQueryProgrameListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RAQueryProgrameListResultBean.ResultBean item) {

        String apply_time = DateFormatUtils.CNStr2ENStr(item.getApply_time());
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_pro, item.getContractor_name())
                .setText(R.id.tv_time, apply_time)
                .addOnClickListener(R.id.ll_item);
        TextView  textView=helper.getView(R.id.tv_status);
        String status = item.getStatus();
        // Status codes map as follows: "0" is blue under approval, "1" green sub-company
        // completed, "2" red sub-company reject, "3" green total-company completed and "4" red
        // total-company reject. Any other value leaves the recycled label as its previous item set
        // it, and a null status throws here.
        if (status.equals("0")) {
            textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.new_blue_status_textcolor));
            textView.setText(mContext.getApplicationContext().getResources().getString(R.string.examination_and_approval));
        } else if (status.equals("1")) {
            textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.green_textcolor_4BB406));
            textView.setText(mContext.getApplicationContext().getResources().getString(R.string.sub_company_completed));
        } else if (status.equals("2")) {
            textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.red_textcolor_f56c6c));
            textView.setText(mContext.getApplicationContext().getResources().getString(R.string.sub_company_reject));
        } else if (status.equals("3")) {
            textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.green_textcolor_4BB406));
            textView.setText(mContext.getApplicationContext().getResources().getString(R.string.tot_company_completed));
        } else if (status.equals("4")) {
            textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.red_textcolor_f56c6c));
            textView.setText(mContext.getApplicationContext().getResources().getString(R.string.tot_company_reject));
        }
    }





}
