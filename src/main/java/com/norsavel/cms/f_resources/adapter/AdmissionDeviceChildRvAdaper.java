/*
 * Binds one row per rejected device, showing device name, handler name, remark, handling time and
 * a thumbnail built from the device image path. Tapping the remark opens a popup that holds the
 * full remark text. Tapping the row opens AudioEquipmentActivity for that device.
 * AdmissionDeviceRvAdaper creates one instance for each contractor group and passes along its own
 * rootProId, activity and role strings.
 */
package com.norsavel.cms.f_resources.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.bean.QueryAdmissionRejectedDeviceResultBean;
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

public class AdmissionDeviceChildRvAdaper extends BaseQuickAdapter<QueryAdmissionRejectedDeviceResultBean.ResultBean.ListBean, BaseViewHolder> {

    private final AdmissionActivity activity;
    private final String rootProId;
    private final String member_approve_role;

    public AdmissionDeviceChildRvAdaper(int layoutResId, List<QueryAdmissionRejectedDeviceResultBean.ResultBean.ListBean> data, String rootProId, AdmissionActivity activity, String member_approve_role) {
        super(layoutResId, data);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
        Logger.e("member_approve_role==", "member_approve_role=" + member_approve_role);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAdmissionRejectedDeviceResultBean.ResultBean.ListBean item) {
        helper.setText(R.id.user_name, item.getDevice_name())
                .setText(R.id.user_te, item.getDeal_user_name())
                .setText(R.id.tv_reason, item.getRemark());
        // When GetSystemCurrentVersion returns 0 the deal time is shown exactly as received; any
        // other value sends it through DateFormatUtils.CnStr2EnStr first.
        if (Utils.GetSystemCurrentVersion() == 0) {
            helper.setText(R.id.user_ltd, item.getDeal_time());
        } else {
            helper.setText(R.id.user_ltd, DateFormatUtils.CnStr2EnStr(item.getDeal_time()));
        }
        ImageView imageView = helper.getView(R.id.user_image);
        // A path of four characters or fewer counts as no image, and Glide is given an empty
        // string. A longer path is turned into its thumbnail form and prefixed with
        // Config.IMG_SHOW_URL. getDevice_img must not be null, or length() throws.
        if (item.getDevice_img().length() > 4) {
            String url = Utils.OriginalUrlToThumbUrl(item.getDevice_img());
            GlideUtils.load(mContext, imageView, Config.IMG_SHOW_URL + url);
        } else {
            GlideUtils.load(mContext, imageView, "");
        }
        // The remark view is captured here so the popup can be anchored to it. The popup appears
        // below it, shifted by -230 horizontally and 10 vertically.
        TextView tv_reason = helper.getView(R.id.tv_reason);
        helper.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 一个自定义的布局，作为显示的内容
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_layout1, null);
                TextView tv = contentView.findViewById(R.id.tv_str);
                tv.setText(item.getRemark());
                // The popup is built focusable and outside-touchable and then shown. A new popup
                // and a new content view are created on every tap.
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
                // The id is concatenated with an empty string to make it a String whatever its
                // declared type. qrflag goes straight onto the intent and the other two values go
                // through the bundle, but all three arrive as extras.
                Intent intent = new Intent(mContext, AudioEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("device_id", item.getDevice_id() + "");
                bundle.putString("rootProId", rootProId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
