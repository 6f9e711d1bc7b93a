/*
 * Binds each appointment bean into a row of the layout passed to the constructor, writing its
 * title and name into two text views.
 */
package com.norsavel.cms.home.adapter;

import com.norsavel.cms.home.bean.AppoinmentAppointmentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AppoinmentAppointmentAdapter extends BaseQuickAdapter<AppoinmentAppointmentBean, BaseViewHolder> {

    public AppoinmentAppointmentAdapter(int layoutResId, List<AppoinmentAppointmentBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AppoinmentAppointmentBean item) {
       // Both fields are rewritten on every bind, so a recycled row never keeps the previous
       // item's text.
       helper.setText(R.id.tv_title,item.getAppointment_title())
               .setText(R.id.tv_name,item.getAppointment_name())

       ;


    }

}
