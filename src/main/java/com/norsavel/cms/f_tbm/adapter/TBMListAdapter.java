/*
 * Renders TBMResultBean.ResultBean records through BaseQuickAdapter. Each row shows the title and
 * contractor name, a record time reformatted into an English day-month-year form, and an approval
 * status coloured by the result code. Clicks on R.id.item are reported through the adapter's
 * child-click listener.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_tbm.bean.TBMResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TBMListAdapter extends BaseQuickAdapter<TBMResultBean.ResultBean, BaseViewHolder> {

    public TBMListAdapter(int layoutResId, List<TBMResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TBMResultBean.ResultBean resultBean) {

        baseViewHolder.setText(R.id.tv_title, resultBean.getTitle())
                .setText(R.id.tv_pro, resultBean.getContractor_name())
                .addOnClickListener(R.id.item);

        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match yyyy-MM-dd HH:mm:ss, and in that case the raw string is shown as it is.
        SimpleDateFormat originSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = originSdf.parse(resultBean.getRecord_time(), pos);
        // Locale.ENGLISH fixes the month abbreviation whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

        String time = strtodate != null ? sdf.format(strtodate) : resultBean.getRecord_time();
        tvTime.setText(time);
        String result = resultBean.getResult();
        // 审批状态:0待审批,1同意,2拒绝
        if (result.equals("0")) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            tvStatus.setText(mContext.getResources().getString(R.string.examination_and_approval));
        } else if (result.equals("1")) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            tvStatus.setText(mContext.getResources().getString(R.string.approval_completed));
        } else if (result.equals("2")) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            tvStatus.setText(mContext.getResources().getString(R.string.approval_rejected));
        }
    }
}
