/*
 * Shows filter actions as selectable titles. Each title's highlighted state comes from its item's
 * selected flag, so the selection is held in the data and not in the views.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.QueryD_TypeActionListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWFilterActionAdapter extends BaseQuickAdapter<QueryD_TypeActionListResultBean.ResultBean, BaseViewHolder> {
    /**
     * The language value is read once at construction, so the rows keep the choice made then. A
     * value of 0 picks status_name, and any other value picks status_name_en.
     */
    private final int mAppLan;

    public PTWFilterActionAdapter( int layoutResId, List<QueryD_TypeActionListResultBean.ResultBean> data) {
        super(layoutResId, data);
        mAppLan = Utils.GetSystemCurrentVersion();
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryD_TypeActionListResultBean.ResultBean item) {

        TextView tvTitle = helper.getView(R.id.tv_title);

        if (mAppLan == 0) {
            tvTitle.setText(item.getStatus_name());
        } else {
            tvTitle.setText(item.getStatus_name_en());
        }

        // Only the title is a click target. Its selected state is reset from the item on every
        // bind, so recycled rows show the correct state.
        helper.addOnClickListener(R.id.tv_title);
        tvTitle.setSelected(item.getStatus_selected());
    }
}
