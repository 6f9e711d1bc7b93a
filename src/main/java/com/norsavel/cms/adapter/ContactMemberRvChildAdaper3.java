/*
 * Binds one member row inside a team list: the user name, a role name and description picked by
 * language, and an avatar loaded through GlideUtils. Tapping the row opens
 * ResourceAduitMsgActivity for that user and project. Taps on btn_delete are only registered here
 * and are handled by whatever sets the adapter's item-child click listener.
 */
package com.norsavel.cms.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsavel.cms.bean.QueryContactorResultBean;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/*
 ** 人员入场出场审批 统计 子adapter
 * */
public class ContactMemberRvChildAdaper3 extends BaseQuickAdapter<QueryContactorResultBean.ResultBean.ListBean.ListBeanX, BaseViewHolder> {

    private final String rootProId;

    public ContactMemberRvChildAdaper3(int device3_child_item, List<QueryContactorResultBean.ResultBean.ListBean.ListBeanX> list, String rootProId) {
        super(device3_child_item, list);
        this.rootProId = rootProId;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryContactorResultBean.ResultBean.ListBean.ListBeanX item) {
        // addOnClickListener makes btn_delete report through the adapter's item-child click
        // listener instead of being handled here.
        helper.setText(R.id.user_name, item.getUser_name())
                .setVisible(R.id.user_ltd, true)
                .addOnClickListener(R.id.btn_delete);
        //用户当前职位职责根据版本切换
        if (Utils.GetSystemCurrentVersion() == 0) {
            helper.setText(R.id.user_te, item.getRole_name())
                    .setText(R.id.user_ltd, item.getRole_desc());
        } else {
            helper.setText(R.id.user_te, item.getRole_name_en())
                    .setText(R.id.user_ltd, item.getRole_desc_en());
        }

        ImageView imageView = helper.getView(R.id.user_image);
        // Only a face_img longer than four characters counts as present; it is turned into a
        // thumbnail path and prefixed with Config.IMG_SHOW_URL. Otherwise an empty string is
        // passed to the loader.
        if (item.getFace_img().length() > 4) {//用户头像不为空
            String OriginalUrlToThumbUrl = Utils.OriginalUrlToThumbUrl(item.getFace_img());
            GlideUtils.load(mContext, imageView, Config.IMG_SHOW_URL + OriginalUrlToThumbUrl);

        } else {
            GlideUtils.load(mContext, imageView, "");
        }

        helper.setOnClickListener(R.id.rl_child_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ResourceAduitMsgActivity.class);
                Bundle bundle = new Bundle();
                // userId is sent as a string. qrflag goes straight on the intent, and putExtras
                // merges the bundle's keys into the same extras, so the target activity reads all
                // three the same way.
                bundle.putString("userId", "" + item.getUser_id());
                bundle.putString("rootProId", rootProId);
                intent.putExtra("qrflag", "0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
