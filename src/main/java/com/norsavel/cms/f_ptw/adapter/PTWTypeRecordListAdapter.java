/*
 * Binds each permit-type record to a list row, showing its start and end time, applicant
 * contractor name and type name. Taps on ll_content go to the base adapter's item-child-click
 * listener.
 */
package com.norsavel.cms.f_ptw.adapter;

import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRecordListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWTypeRecordListAdapter extends BaseQuickAdapter<QueryPTWTypeRecordListResultBean.ResultBean.RecordsBean,
    BaseViewHolder> {
    /**
     * This value is read once per adapter. A value of 0 shows getType_name and any other value
     * shows getType_name_en, so a language change only shows in a new adapter.
     */
    private int sysVersion = Utils.GetSystemCurrentVersion();



    public PTWTypeRecordListAdapter(int layoutResId, List<QueryPTWTypeRecordListResultBean.ResultBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryPTWTypeRecordListResultBean.ResultBean.RecordsBean item) {
        helper.setText(R.id.tv_start_time, item.getStart_time())
            .setText(R.id.tv_end_time, item.getEnd_time())
            .setText(R.id.tv_contractor_name, item.getApply_contractor_name())
                .addOnClickListener(R.id.ll_content);
        if (sysVersion == 0) {
            helper.setText(R.id.tv_type, item.getType_name());
        } else {
            helper.setText(R.id.tv_type, item.getType_name_en());
        }
    }
}
