/*
 * Lists condition groups as rows showing the group name over a nested vertical list of that
 * group's form items, bound through QAQCDetailsChildInfoAdapter; there is no click handling, so
 * the view is read-only.
 */
package com.norsavel.cms.f_qa.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_qa.bean.QAQCDetailsConditionListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAQCDetailsConditionsAdapter extends BaseQuickAdapter<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean, BaseViewHolder> {

    private final List<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean> mData;

    public QAQCDetailsConditionsAdapter(int layoutResId, List<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean> data) {
        super(layoutResId, data);
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCDetailsConditionListResultBean.ResultBean.FormDataBean item) {
        helper.setText(R.id.tv_group_name, item.getGroup_name());
        RecyclerView recyclerView = helper.getView(R.id.rv_list);

        // A new layout manager and child adapter are built on every bind, so a recycled row always
        // shows the items of the group it is bound to.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        QAQCDetailsChildInfoAdapter mRvBConditionAdapter = new QAQCDetailsChildInfoAdapter(item.getForm_list());
        recyclerView.setAdapter(mRvBConditionAdapter);
    }
}
