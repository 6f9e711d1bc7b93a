/*
 * Binds each guide entry into a NumMessageLongLayout showing its name and icon with the number
 * hidden.
 */
package com.norsavel.cms.f_qa.adapter;

import com.norsavel.cms.f_qa.bean.QAQCGuideBean;
import com.norsavel.cms.view.NumMessageLongLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAQCGuideAdapter extends BaseQuickAdapter<QAQCGuideBean, BaseViewHolder> {

    public QAQCGuideAdapter(int layoutResId, List<QAQCGuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QAQCGuideBean item) {
        // Taps on ll_content go to the item child click listener set on this adapter, together
        // with the row's position.
        holder.addOnClickListener(R.id.ll_content);
        final NumMessageLongLayout numMessageLongLayout = holder.getView(R.id.iv_icon);
        numMessageLongLayout.setName(item.getName());
        numMessageLongLayout.setIcon(item.getIcon());
        numMessageLongLayout.InVisibleNum();
    }


}
