/*
 * Binds rows of the checklist list: title, type, form name and record time. The text is Chinese
 * when Utils.GetSystemCurrentVersion returns 0, otherwise English, with the time converted by
 * DateFormatUtils. Taps and long presses on the row's content area go to the adapter's child
 * listeners.
 */
package com.norsavel.cms.f_qa.adapter;

import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QACheckListListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 *  现场质检 checklist 列表 adapter
 */

public class QAChecklistListAdapter extends BaseQuickAdapter<QACheckListListResultBean.ResultBean, BaseViewHolder> {

    public QAChecklistListAdapter(int layoutResId, List<QACheckListListResultBean.ResultBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QACheckListListResultBean.ResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

       // Registering rl_content routes both its clicks and its long clicks to the listeners set on
       // this adapter.
       helper.addOnClickListener(R.id.rl_content);
       helper.addOnLongClickListener(R.id.rl_content);

        TextView tvType1 = helper.getView(R.id.tv_type1);
        TextView tvType2 = helper.getView(R.id.tv_type2);
        TextView tvTime = helper.getView(R.id.tv_time);
        if(Utils.GetSystemCurrentVersion()==0){//中文
            tvType1.setText(item.getType_name());
            tvType2.setText(item.getForm_name());
            tvTime.setText(item.getRecord_time());
        }else {//英文
            tvType1.setText(item.getType_name_en());//类型
            tvType2.setText(item.getForm_name_en());//名称
            // Only the English branch converts the record time; the Chinese branch shows the
            // stored string as it is.
            tvTime.setText(DateFormatUtils.CNStr2ENStr(item.getRecord_time()));//时间--日期单独转
        }
    }



}
