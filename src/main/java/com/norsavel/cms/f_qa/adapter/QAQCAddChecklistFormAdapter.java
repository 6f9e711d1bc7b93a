/*
 * Binds each checklist form of a QA/QC record to a BaseQuickAdapter row with its title, two status
 * icons and an optional swipe delete area. Taps on the row body and, for deletable forms, on the
 * delete icon reach the host through the library's child-click ids.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAQCFormDetailsResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAQCAddChecklistFormAdapter extends BaseQuickAdapter<QAQCFormDetailsResultBean.ResultBean.ChecklistBean, BaseViewHolder> {

    public QAQCAddChecklistFormAdapter(int layoutResId, List<QAQCFormDetailsResultBean.ResultBean.ChecklistBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCFormDetailsResultBean.ResultBean.ChecklistBean item) {
        helper.addOnClickListener(R.id.main);

        TextView tvFormName = (TextView) helper.getView(R.id.tv_checklist_form_name);
        // An empty form title falls back to a fixed placeholder label.
        if (item.getForm_title().isEmpty()) {
            tvFormName.setText("表单");
        } else {
            tvFormName.setText(item.getForm_title());
        }
        ImageView tvRto = (ImageView) helper.getView(R.id.tv_rto);
        ImageView tvRe = (ImageView) helper.getView(R.id.tv_re);
        if (item != null) {
            // Status sets both icons: "-1" and "0" show both as disabled, "1" marks only the first
            // with qa_ok_0, "2" marks both with qa_ok_0, and "3" marks both with qa_ok_1. Any
            // other value leaves the icons from the view's earlier bind.
            if (item.getStatus().equals("-1")) {
                tvRto.setImageResource(R.mipmap.safecheck_dis);
                tvRe.setImageResource(R.mipmap.safecheck_dis);
            } else if (item.getStatus().equals("0")) {
                tvRto.setImageResource(R.mipmap.safecheck_dis);
                tvRe.setImageResource(R.mipmap.safecheck_dis);
            } else if (item.getStatus().equals("1")) {


                tvRto.setImageResource(R.mipmap.qa_ok_0);
                tvRe.setImageResource(R.mipmap.safecheck_dis);
            } else if (item.getStatus().equals("2")) {

                tvRto.setImageResource(R.mipmap.qa_ok_0);
                tvRe.setImageResource(R.mipmap.qa_ok_0);
            } else if (item.getStatus().equals("3")) {


                tvRto.setImageResource(R.mipmap.qa_ok_1);
                tvRe.setImageResource(R.mipmap.qa_ok_1);
            }

        }
        LinearLayout mSwipeLayout = (LinearLayout) helper.getView(R.id.ll_right_content);
        ImageView iv_del = (ImageView) helper.getView(R.id.iv_del);

        // Only an is_delete of "1" shows the delete area and registers its click; otherwise the
        // area and icon are both hidden.
        if (item.getIs_delete().equals("1")) {
            helper.addOnClickListener(R.id.iv_del);
            mSwipeLayout.setVisibility(View.VISIBLE);
            iv_del.setVisibility(View.VISIBLE);
        } else {
            mSwipeLayout.setVisibility(View.GONE);
            iv_del.setVisibility(View.GONE);
        }
    }

}
