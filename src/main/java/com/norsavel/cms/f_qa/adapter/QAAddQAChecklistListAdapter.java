/*
 * Shows only the title of each checklist result and forwards clicks on the row body to the
 * adapter's item-child click listener. It has no selection state, type labels or time, unlike the
 * selectable checklist list.
 */
package com.norsavel.cms.f_qa.adapter;

import com.norsavel.cms.f_qa.bean.QACheckListListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 添加QA/CL页面
 */
public class QAAddQAChecklistListAdapter extends BaseQuickAdapter<QACheckListListResultBean.ResultBean, BaseViewHolder> {
    public QAAddQAChecklistListAdapter(int layoutResId, List<QACheckListListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QACheckListListResultBean.ResultBean item) {
        helper
                .setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.rl_content);
    }
}
