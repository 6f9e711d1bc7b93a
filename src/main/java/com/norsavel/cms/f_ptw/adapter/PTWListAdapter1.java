/*
 * Binds work-permit rows from QueryPTWD_TypeListResultBean.ResultBean into the same row layouts as
 * PTWListAdapter, but convert fills only rows whose view type is 3. The status text comes from the
 * bean itself, chosen between status_name and status_name_en by a flag read once in the
 * constructor. Its color is derived from current_step and status.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.QueryPTWD_TypeListResultBean;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PTWListAdapter1 extends BaseMultiItemQuickAdapter<QueryPTWD_TypeListResultBean.ResultBean, BaseViewHolder> {
    /**
     * Cached from Utils.GetSystemCurrentVersion() at construction. A value of 0 selects
     * status_name and anything else selects status_name_en, and rows bound later keep using this
     * cached value.
     */
    private final int applan;
    public PTWListAdapter1(List<QueryPTWD_TypeListResultBean.ResultBean> data) {
        super(data);
        addItemType(0, R.layout.ptw_list_item);
        addItemType(1, R.layout.ptw_list_item1);
        addItemType(2, R.layout.ptw_list_item_c);
        // Types 2 and 3 share one layout.
        addItemType(3, R.layout.ptw_list_item_c);
        applan = Utils.GetSystemCurrentVersion();
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPTWD_TypeListResultBean.ResultBean item) {
        Logger.e("helper.getItemViewType()=="+helper.getItemViewType());
        // Rows of types 0, 1 and 2 match no branch, so their inflated layouts get no data from
        // this adapter.
        if (helper.getItemViewType() == 3) {
            helper.setText(R.id.tv_title, item.getTitle()).
                    setText(R.id.tv_pro, item.getContractor_name()).
                    addOnClickListener(R.id.item);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_status = helper.getView(R.id.tv_status1);

            // This is the same conversion as in PTWListAdapter: "yyyy-MM-dd HH:mm:ss" becomes "dd
            // MMM yyyy HH:mm:ss" with English month names. An empty, null or unparseable time
            // leaves tv_time blank.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            String times = item.getRecord_time();

            Date strtodate ;
            tv_time.setText("");
            try {
                if (!times.isEmpty()) {
                    strtodate = formatter.parse(times, pos);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    String timered = formatter1.format(strtodate);
                    tv_time.setText(timered);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (applan == 0){
                tv_status.setText(item.getStatus_name());
            }else {
                tv_status.setText(item.getStatus_name_en());
            }

            // A current_step of "1" takes precedence over status, so such a row is orange whatever
            // its status. Otherwise status "0" is green, "1" and "4" are blue, "3" is orange and
            // "2" is red. Any other status keeps the previous bind's color. current_step must be
            // non-null, and so must status when current_step isn't "1".
            if (item.getCurrent_step().equals("1")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_background_FE9D2A));
            } else if (item.getStatus().equals("0")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
            } else if (item.getStatus().equals("1")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));
            } else if (item.getStatus().equals("3")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_background_FE9D2A));
            }else if (item.getStatus().equals("4")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));
            } else if (item.getStatus().equals("2")) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            }
        }
    }
}
