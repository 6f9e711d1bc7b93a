/*
 * Binds one row per person in a rejected admission group, showing the user's name, handler name,
 * remark, handling time and a face thumbnail. Tapping the remark opens a popup with the full
 * remark. Tapping the row opens ResourceAduitMsgActivity for that user, passing the user id and
 * rootProId. The constructor takes the same parameters as the device child adapter, and only the
 * role is used, for logging.
 */
package com.norsavel.cms.f_resources.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_resources.bean.QueryAdmissionMemberResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.ralvaro.oa1.R;

import java.util.List;

public class AdmissionMemberChildRvAdaper extends BaseQuickAdapter<QueryAdmissionMemberResultBean.ResultBean.ListBean, BaseViewHolder> {

    private final AdmissionActivity activity;
    private final String rootProId;
    private final String member_approve_role;

    public AdmissionMemberChildRvAdaper(int layoutResId, List<QueryAdmissionMemberResultBean.ResultBean.ListBean> data, String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
        Logger.e("member_approve_role==", "member_approve_role=" + member_approve_role);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAdmissionMemberResultBean.ResultBean.ListBean item) {
        helper.setText(R.id.user_name, item.getUser_name())
                .setText(R.id.user_te, item.getDeal_user_name())
                .setText(R.id.tv_reason, item.getRemark());
        // When GetSystemCurrentVersion returns 0 the raw deal time is shown; for any other value
        // it is converted with DateFormatUtils.CnStr2EnStr.
        if (Utils.GetSystemCurrentVersion() == 0) {
            helper.setText(R.id.user_ltd, item.getDeal_time());
        } else {
            helper.setText(R.id.user_ltd, DateFormatUtils.CnStr2EnStr(item.getDeal_time()));
        }
        ImageView imageView = helper.getView(R.id.user_image);
        // A face path longer than four characters is converted to a thumbnail path and prefixed
        // with Config.IMG_SHOW_URL. A shorter path loads an empty string. A null getFace_img
        // throws here.
        if (item.getFace_img().length() > 4) {
            String url = Utils.OriginalUrlToThumbUrl(item.getFace_img());
            GlideUtils.load(mContext, imageView, Config.IMG_SHOW_URL + url);
        } else {
            GlideUtils.load(mContext, imageView, "");
        }
        // The popup is anchored to this view, offset by -230 horizontally and 10 vertically. A
        // fresh popup is inflated and built on every tap.
        TextView tv_reason = helper.getView(R.id.tv_reason);
        helper.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 一个自定义的布局，作为显示的内容
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_layout1, null);
                TextView tv = contentView.findViewById(R.id.tv_str);
                tv.setText(item.getRemark());
                new CustomPopWindow.PopupWindowBuilder(mContext)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        //显示PopupWindow
                        .showAsDropDown(tv_reason, -230, 10);
            }
        });
        helper.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is stringified by concatenating an empty string. qrflag is set
                // directly on the intent and the rest through the bundle, and all of them are
                // received as extras.
                Intent intent = new Intent(mContext, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.getUser_id() + "");
                bundle.putString("rootProId", rootProId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
