/*
 * Renders one row per processing step of an accident record: the handler's name, the deal time
 * converted with DateFormatUtils.CNStr2ENStr, a role name chosen by the version setting, a
 * coloured label for the deal type, an optional three-column photo grid and the remarks. Photos
 * are parsed from a single pipe-separated string and handed to a new DetailsPhotoAdapter11 on
 * every bind.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class AccidentHandlingDetailsRvStepAdapter extends BaseQuickAdapter<A_H_DetailsResultBean.ResultBean.DetailListBean, BaseViewHolder> {
    /**
     * Read once when the adapter is constructed, so every row it binds uses the same choice
     * between role_name and role_name_en.
     */
    private int applan = Utils.GetSystemCurrentVersion();

    public AccidentHandlingDetailsRvStepAdapter(int layoutResId, List<A_H_DetailsResultBean.ResultBean.DetailListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_DetailsResultBean.ResultBean.DetailListBean item) {
        helper.setText(R.id.left_name, item.getUser_name());
        TextView left_time = helper.getView(R.id.left_time);
        // Unlike the list adapter, the deal time is always converted, whatever the version value.
        left_time.setText(DateFormatUtils.CNStr2ENStr(item.getDeal_time()));
        TextView tv_role_name = helper.getView(R.id.tv_role_name);
        if(applan == 0) {
            tv_role_name.setText(item.getRole_name());
        }else {
            tv_role_name.setText(item.getRole_name_en());
        }
        TextView left_company = helper.getView(R.id.left_company);
        // Deal types "0" to "3" use the same colour and string mapping as the record list status;
        // any other value empties the label text.
        String s = item.getDeal_type();
        if(s.equals("0")){
            left_company.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            left_company.setText(mContext.getResources().getString(R.string.a_h_list_status_submitted));
        } else if(s.equals("1")){
            left_company.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            left_company.setText(mContext.getResources().getString(R.string.a_h_list_status_reviewed));
        } else if(s.equals("2")){
            left_company.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            left_company.setText(mContext.getResources().getString(R.string.approval_rejected));
        } else if(s.equals("3")){
            left_company.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            left_company.setText(mContext.getResources().getString(R.string.a_h_list_status_endorsed));
        } else {
            left_company.setText("");
        }
        RecyclerView rv_left_photo_view = helper.getView(R.id.rv_left_photo_view);
        // Only a pic string longer than 4 characters is treated as holding images. Shorter strings
        // hide the photo grid.
        if(item.getPic().length()>4) {
            String pcis = item.getPic();
            List<String> list = new ArrayList<>();
            // Three photos per row; the size of each cell is computed by DetailsPhotoAdapter11
            // from the screen width.
            rv_left_photo_view.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (pcis.length() > 4) {
                rv_left_photo_view.setVisibility(View.VISIBLE);
                // The pipe is escaped because split takes a regular expression; for example
                // "a.jpg|b.jpg" yields two list entries.
                String[] split = pcis.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i] + "");
                }
            } else {
                rv_left_photo_view.setVisibility(View.GONE);
            }
            // The row's context is passed along so that tapping a photo can open a full-size
            // dialog.
            DetailsPhotoAdapter11 photoAdapter11 = new DetailsPhotoAdapter11(R.layout.details_photo_item, list, mContext);
            rv_left_photo_view.setAdapter(photoAdapter11);
        } else {
            rv_left_photo_view.setVisibility(View.GONE);
        }

        helper.setText(R.id.right_text, item.getRemarks());
    }
}
