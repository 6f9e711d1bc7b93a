/*
 * Binds a group's form items in two layouts chosen by each item's type: type 0 shows title and
 * value, and type 7 adds the remark between them.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.View;

import com.norsavel.cms.f_qa.bean.QAQCDetailsConditionListResultBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class QAQCDetailsChildInfoAdapter extends BaseMultiItemQuickAdapter<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean.FormListBean, BaseViewHolder> {

    private final List<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean.FormListBean> data;
    private View Dialogview;

    private final List<Integer> list;

    public QAQCDetailsChildInfoAdapter(List<QAQCDetailsConditionListResultBean.ResultBean.FormDataBean.FormListBean> data) {
        super(data);
        this.data = data;
        list = new ArrayList<>();
        list.add(10);//查询
        list.add(12);//IQC检查项
        list.add(15);//结果
        list.add(16);//只读

        // Each item's reported type selects one of these two layouts; convert fills views only for
        // these same two types.
        addItemType(0, R.layout.adapter_qa_details_condition_child_item);
        addItemType(7, R.layout.adapter_qa_details_condition_child_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAQCDetailsConditionListResultBean.ResultBean.FormDataBean.FormListBean item) {
        // The view type here equals the item's type, so the branch matches the layout registered
        // for it, and each layout must contain the ids set in its branch.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_condition, item.getItem_title());//标题
            helper.setText(R.id.tv_result, item.getItem_value());//条件

        } else if (helper.getItemViewType() == 7) {
            helper.setText(R.id.tv_condition, item.getItem_title());//标题
            helper.setText(R.id.tv_add_remark, item.getRemarks());//备注
            helper.setText(R.id.tv_result, item.getItem_value());//条件

        }

    }
}
