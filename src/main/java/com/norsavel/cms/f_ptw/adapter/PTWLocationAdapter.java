/*
 * Shows each location as one line of text with its triangle icon hidden, and reports taps on the
 * row background as item child clicks.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWLocationAdapter extends BaseQuickAdapter<PTWLocationListResultBean.ResultBean, BaseViewHolder> {

    public PTWLocationAdapter(int layoutResId, List<PTWLocationListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PTWLocationListResultBean.ResultBean item) {
        // Block and secondary region are joined with three dashes, so "A" and "B" give "A---B".
        helper.setText(R.id.unitText,item.getBlock() + "---" + item.getSecondary_region()).addOnClickListener(R.id.rel_bg);

        ImageView mImg = helper.getView(R.id.triangle_img);
        mImg.setVisibility(View.GONE);
    }
}
