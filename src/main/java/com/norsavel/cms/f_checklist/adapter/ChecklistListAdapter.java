/*
 * Binds inspection records into a BaseQuickAdapter list. Each row shows the contractor, the device
 * name or "--", a title and apply time chosen by the language flag, a comma-joined list of blocks
 * and a colored status label. Clicks on the row body and on the delete icon are registered through
 * the helper, so the hosting screen receives them through the quick adapter's child-click
 * callback. Two things depend on whether the logged-in user is the record's applicant: whether a
 * draft row is clickable and whether the delete controls show. The logged-in user is decoded from
 * the "login_bean" preference.
 */
package com.norsavel.cms.f_checklist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class ChecklistListAdapter extends BaseQuickAdapter<RoutineInspectionListResultBean.ResultBean, BaseViewHolder> {


    public ChecklistListAdapter(int layoutResId, List<RoutineInspectionListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoutineInspectionListResultBean.ResultBean item) {

        // The delete icon is always registered for child clicks, while its visibility is decided
        // further down.
        helper.setText(R.id.tv_pro, item.getContractor_name())// 分包商名称
                .setText(R.id.tv_type, TextUtils.isEmpty(item.getDevice_name())?"--":item.getDevice_name())//非设备清单 名称
                .addOnClickListener(R.id.iv_del);//子项中的id

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);

        // A flag of 0 shows type_name and apply_time as stored. Any other value shows type_name_en
        // and the time converted by CNStr2ENStr.
        int i = Utils.GetSystemCurrentVersion();
        if (i == 0) {
            tv_title.setText(item.getType_name());
            tv_time.setText(item.getApply_time());

        } else {
            tv_title.setText(item.getType_name_en());
            tv_time.setText(DateFormatUtils.CNStr2ENStr(item.getApply_time()));

        }


        // The blocks are joined with " , " between entries and nothing after the last one, so A,
        // B, C gives "A , B , C". An empty block list leaves "" and the location shows "--".
        // getBlock_list must be non-null.
        String block = "";
        for (int j = 0; j < item.getBlock_list().size(); j++) {
            if (j != item.getBlock_list().size() - 1) {
                block +=  (item.getBlock_list().get(j).getBlock() + " , ");
            } else {
                block += ( item.getBlock_list().get(j).getBlock());
            }
        }
        if (!TextUtils.isEmpty(block)) {
            helper.setText(R.id.tv_location, block);
        } else {
            helper.setText(R.id.tv_location, "--");
        }



        // The codes are "0" submitted in orange, "1" approved in green, "2" rejected in red and
        // "-1" a draft. A status must be non-null, since equals is called on it.
        final String STATUS_1 = "0";
        final String STATUS_2 = "1";
        final String STATUS_3 = "2";
        TextView tv_status = helper.getView(R.id.tv_status);
        String s = item.getStatus();

        if (s.equals(STATUS_1)) {   //待审批
            tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            tv_status.setText(mContext.getResources().getString(R.string.cheklist_status_submitted));
            helper.addOnClickListener(R.id.main);//子项中的id

        } else if (s.equals(STATUS_2)) {    //已审批
            tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            tv_status.setText(mContext.getResources().getString(R.string.approval_completed));
            helper.addOnClickListener(R.id.main);//子项中的id

        } else if (s.equals(STATUS_3)) {    //已驳回
            tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            tv_status.setText(mContext.getResources().getString(R.string.approval_rejected));
            helper.addOnClickListener(R.id.main);//子项中的id

        }else if (s.equals("-1")) {    //草稿
            tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            tv_status.setText(mContext.getResources().getString(R.string.draft));
            // For a draft, the row's click listener is cleared first and then registered again
            // only when the stored user's uid equals the applicant id.
            helper.getView(R.id.main).setOnClickListener(null);
            // Any exception while reading or decoding the stored login bean, or comparing ids, is
            // only printed, and the draft row stays without a click listener.
            try {
                String msg_data = Preference.getSysparamFromSp("login_bean");
                LoginBean o1 = (LoginBean) Utils.stringToObject(msg_data);
                if (item.getApply_user_id().equals(o1.getUid())) {
                    helper.addOnClickListener(R.id.main);//子项中的id

                }

            } catch (Exception e12) {
                e12.printStackTrace();
            }

        }


        ImageView iv_del = helper.getView(R.id.iv_del);
        LinearLayout ll_right_content = helper.getView(R.id.ll_right_content);
        // The applicant sees the right-hand content and the delete icon, and the row body is
        // registered for clicks. Other users get both views set to GONE.
        try {
            String msg_data = Preference.getSysparamFromSp("login_bean");
            LoginBean o1 = (LoginBean) Utils.stringToObject(msg_data);
            if (item.getApply_user_id().equals(o1.getUid())) {
                ll_right_content.setVisibility(View.VISIBLE);
                iv_del.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.main);//子项中的id

            } else {
                ll_right_content.setVisibility(View.GONE);
                iv_del.setVisibility(View.GONE);
            }

        } catch (Exception e1) {
            // A failure here is only printed, and no visibility is set on this bind.
            e1.printStackTrace();
        }


    }
}
