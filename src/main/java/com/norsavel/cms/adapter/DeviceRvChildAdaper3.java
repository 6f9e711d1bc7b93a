/*
 * Binds one device row inside a device-type list: name, number and a thumbnail. The delete button
 * is registered as a child click, so the parent DeviceRvAdaper3_2 handles it. Tapping the row
 * opens AudioEquipmentActivity for that device, passing its id, rootProId and qrflag "0".
 */
package com.norsavel.cms.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.bean.QueryAlreadayDeviceListBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class DeviceRvChildAdaper3 extends BaseQuickAdapter<QueryAlreadayDeviceListBean.ResultBean.ListBeanX.ListBean,BaseViewHolder> {
    private final String rootProId;

    public DeviceRvChildAdaper3(int layoutResId,  List<QueryAlreadayDeviceListBean.ResultBean.ListBeanX.ListBean> data,String rootProId) {
        super(layoutResId, data);
        this.rootProId=rootProId;
    }
    @Override
    protected void convert(BaseViewHolder helper, QueryAlreadayDeviceListBean.ResultBean.ListBeanX.ListBean item) {
        helper.setText(R.id.user_name, item.getDevice_name())
                .setText(R.id.user_te, item.getDevice_no())
                .addOnClickListener(R.id.btn_delete);


        ImageView imageView = helper.getView(R.id.user_image);
        // Image paths of four characters or fewer count as absent, and an empty URL is passed to
        // GlideUtils instead. Longer paths are turned into a thumbnail path and joined to
        // IMG_SHOW_URL. A null device_img throws here.
        if (item.getDevice_img().length()>4) {
            String ThumbUrl= Utils.OriginalUrlToThumbUrl(item.getDevice_img());
            GlideUtils.load(mContext, imageView, Config.IMG_SHOW_URL + ThumbUrl);
        }else{
            GlideUtils.load(mContext, imageView, "");
        }
        helper.setOnClickListener(R.id.rl_child_content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AudioEquipmentActivity.class);
                Bundle bundle = new Bundle();  //用于传递所选设备
                // The id is turned into a string by concatenation, so the extra is stored as a
                // String.
                bundle.putString("device_id", ""+item.getDevice_id());
                bundle.putString("rootProId", rootProId);
                intent.putExtra("qrflag","0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }



}
