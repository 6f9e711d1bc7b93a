/*
 * Binds each QA list entry to a BaseQuickAdapter row: title, contractor name, apply and approval
 * times, a colored status label, and a swipe menu for edit and delete. Row taps and the menu icons
 * reach the host through the library's child-click mechanism on the registered ids. The time text
 * depends on the system version: version 0 shows the raw time strings, while other versions
 * convert them with DateFormatUtils and hide an empty approval date.
 */
package com.norsavel.cms.f_qa.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAListAdapter extends BaseQuickAdapter<QAListResultBean.ResultBean, BaseViewHolder> {

    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1";
    private final String STATUS_2 = "-1";
    public QAListAdapter(int layoutResId, List<QAListResultBean.ResultBean> list) {
        super(layoutResId, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, QAListResultBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_company, item.getContractor_name());
                // Registering the main area for child clicks lets the host tell a row tap apart
                // from taps on the delete and edit icons.
                helper.addOnClickListener(R.id.main);
        TextView leavel = (TextView) helper.getView(R.id.tv_leavel);
        TextView tv_date = (TextView) helper.getView(R.id.tv_date);

        if (Utils.GetSystemCurrentVersion() == 0) {
            leavel.setText(mContext.getResources().getString(R.string.qa_qc_apply_time)+ item.getApply_time());
            tv_date.setText(mContext.getResources().getString(R.string.qa_list_approval_date) + item.getClose_time());
        } else {
            String closeTimeText  ;
            // An empty close time hides the approval line. Its text is still reset to the bare
            // label, so the view holds no date from an earlier row.
            if (item.getClose_time().isEmpty()) {
                closeTimeText = mContext.getResources().getString(R.string.qa_list_approval_date) ;
                tv_date.setText(closeTimeText);
                tv_date.setVisibility(View.GONE);
            } else {
                closeTimeText = DateFormatUtils.CNStr2ENStr(item.getClose_time());
                closeTimeText = mContext.getResources().getString(R.string.qa_list_approval_date)  + closeTimeText;
                tv_date.setText(closeTimeText);
                tv_date.setVisibility(View.VISIBLE);
            }
            String applyTimeText= DateFormatUtils.CNStr2ENStr(item.getApply_time());
            leavel.setText(mContext.getResources().getString(R.string.qa_qc_apply_time)+ applyTimeText);
        }

        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        String status = item.getStatus();
        // The view's first text colors are saved as a tag under its own id, once per view, so a
        // recycled row can return to them for status -1 after it was painted blue or green.
        if (tvStatus.getTag(R.id.tv_status) == null) {
            tvStatus.setTag(R.id.tv_status, tvStatus.getTextColors());
        }

        // Status "0" shows pending in blue and "1" shows verified in green. Status "-1" shows the
        // no-checklist label in the saved colors and enables the delete and edit icon clicks. Any
        // other value leaves the text from the view's earlier bind.
        if (status.equals(STATUS_0)) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.new_blue_status_textcolor));
            tvStatus.setText(mContext.getResources().getString(R.string.qa_status_pending));
        } else if (status.equals(STATUS_1)) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            tvStatus.setText(mContext.getResources().getString(R.string.qa_status_verified));
        } else if (status.equals(STATUS_2)) {
            tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tv_status));
            tvStatus.setText(mContext.getResources().getString(R.string.qa_qc_list_no_checklist_title));
            helper.addOnClickListener(R.id.iv_del);
            helper.addOnClickListener(R.id.iv_edit);
        }

        LinearLayout mSwipeLayout = (LinearLayout) helper.getView(R.id.ll_right_content);
        ImageView iv_del = (ImageView) helper.getView(R.id.iv_del);
        ImageView iv_edit = (ImageView) helper.getView(R.id.iv_edit);

        // Only an is_edit of "1" shows the swipe area and both icons; any other value hides all
        // three.
        if (item.getIs_edit().equals("1")) {
            mSwipeLayout.setVisibility(View.VISIBLE);
            iv_del.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        }else{
            mSwipeLayout.setVisibility(View.GONE);
            iv_del.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
        }
    }
}
