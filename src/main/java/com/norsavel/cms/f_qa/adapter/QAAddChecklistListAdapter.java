/*
 * Binds checklist results into selectable rows that show a title, two type labels and a record
 * time, with a selection icon that mirrors the item's flag. Clicks and long clicks on the row body
 * and clicks on the checkbox all go to the adapter's child listeners. The adapter never changes
 * the flag itself, so the icon only updates when the row is bound again.
 */
package com.norsavel.cms.f_qa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QACheckListListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 添加QA/CL页面
 */
public class QAAddChecklistListAdapter extends BaseQuickAdapter<QACheckListListResultBean.ResultBean, BaseViewHolder> {
    public QAAddChecklistListAdapter(int layoutResId, List<QACheckListListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QACheckListListResultBean.ResultBean item) {
        helper
                .setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.rl_content)
                .addOnLongClickListener(R.id.rl_content)
                .addOnClickListener(R.id.chcekbox_item);
        TextView tv_type1 = helper.getView(R.id.tv_type1);
        TextView tv_type2 = helper.getView(R.id.tv_type2);
        TextView tv_time = helper.getView(R.id.tv_time);

        int currentVersion = Utils.GetSystemCurrentVersion();
        // Version 0 uses the base type, form and time fields. Every other value switches to the
        // _en fields and reformats the time with CNStr2ENStr.
        if (currentVersion==0) {
            tv_type1.setText(item.getType_name());
            tv_type2.setText(item.getForm_name());
            tv_time.setText(item.getRecord_time());
        }else {
            tv_type1.setText(item.getType_name_en());
            tv_type2.setText(item.getForm_name_en());
            tv_time.setText(DateFormatUtils.CNStr2ENStr(item.getRecord_time()));
        }

        ImageView iv_select = helper.getView(R.id.chcekbox_item);
        // The selected state drives the checkbox icon and is set on every bind, so a recycled row
        // shows the current item's flag.
        iv_select.setSelected(item.isFlag());
    }
}
