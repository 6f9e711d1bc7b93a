/*
 * Shows each accident-handling guide entry as an icon tile: its name and icon are set on a
 * NumMessageLongLayout, whose number display is hidden, and the tile's content area is registered
 * for child clicks.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.norsavel.cms.view.NumMessageLongLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AccidentHandlingGuideAdapter extends BaseQuickAdapter<AccidentHandingGuideBean, BaseViewHolder> {
    public AccidentHandlingGuideAdapter(int layoutResId, List<AccidentHandingGuideBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccidentHandingGuideBean item) {
        helper.addOnClickListener(R.id.ll_content);
        NumMessageLongLayout num = helper.getView(R.id.iv_icon);
        num.setName(item.getName());
        num.setIcon(item.getIcon());
        num.InVisibleNum();
    }
}
