/*
 * Fills each accident record row with its title, involved company, type, a coloured status label
 * and a record time. It shows the edit and delete controls only on records whose applicant is the
 * logged-in user. The status label comes from string codes and the time format from
 * Utils.GetSystemCurrentVersion(), while ownership is checked against a login bean deserialized
 * from preferences on every bind.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_ListResultBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_ListAdapter extends BaseQuickAdapter<A_H_ListResultBean.ResultBean, BaseViewHolder> {

    public A_H_ListAdapter(int layoutResId, List<A_H_ListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, A_H_ListResultBean.ResultBean item) {
        // The row body, the edit label and the delete icon are registered as separate child click
        // targets, so the host's child-click listener can tell them apart by view id.
        helper.setText(R.id.tv_title,item.getTitle()).setText(R.id.tv_pro,item.getInvolve_company_name()).setText(R.id.tv_type,item.getType_name())
                .addOnClickListener(R.id.main).addOnClickListener(R.id.tv_edit).addOnClickListener(R.id.iv_del);

        TextView tv = helper.getView(R.id.tv_status);
        // Status codes "-1" to "3" each pick a colour and a string; for example "2" gives red text
        // with the rejected-approval string, while any other code leaves the label untouched.
        if(item.getStatus().equals("-1")){
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            tv.setText(mContext.getResources().getString(R.string.draft));
        } else if(item.getStatus().equals("0")){
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            tv.setText(mContext.getResources().getString(R.string.a_h_list_status_submitted));
        } else if(item.getStatus().equals("1")){
            tv.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            tv.setText(mContext.getResources().getString(R.string.a_h_list_status_reviewed));
        } else if(item.getStatus().equals("2")){
            tv.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            tv.setText(mContext.getResources().getString(R.string.approval_rejected));
        } else if(item.getStatus().equals("3")){
            tv.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            tv.setText(mContext.getResources().getString(R.string.a_h_list_status_endorsed));
        }

        TextView textView = helper.getView(R.id.tv_time);
        // A version value of 0 shows the record time string as received; any other value passes it
        // through DateFormatUtils.CNStr2ENStr first.
        if(Utils.GetSystemCurrentVersion()==0){
            textView.setText(item.getRecord_time());
        }else {
            textView.setText(DateFormatUtils.CNStr2ENStr(item.getRecord_time()));

        }
        LinearLayout ll_right_content = helper.getView(R.id.ll_right_content);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        ImageView iv_del = helper.getView(R.id.iv_del);
        try {
            // The stored login bean is read and compared on each bind; if anything here throws,
            // the exception is only printed and the three views keep their previous visibility.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            if (item.getApply_user_id().equals(loginBean.getUid())) {/*是自己*/
                ll_right_content.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
                iv_del.setVisibility(View.VISIBLE);
            } else {/*不是自己*/
                ll_right_content.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
