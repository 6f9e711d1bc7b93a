/*
 * Shows each filter record entry as a flat titled row and hides the expand triangle of the shared
 * row layout. Taps on the rel_bg area are reported through the adapter's item-child click listener
 * together with the row position.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norsavel.cms.f_ptw.bean.PTWChecklistRecordFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 搜索状态
 */
public class PTWChecklistFilterRecordAdapter extends BaseQuickAdapter<PTWChecklistRecordFilterBean, BaseViewHolder> {

    public PTWChecklistFilterRecordAdapter(int layoutResId, List<PTWChecklistRecordFilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PTWChecklistRecordFilterBean item) {
        helper.setText(R.id.unitText,item.getTitle());
        // Registering rel_bg makes a tap anywhere on the row background reach the child-click
        // listener set on this adapter.
        helper.addOnClickListener(R.id.rel_bg);

        ImageView triangleImg = helper.getView(R.id.triangle_img);
        triangleImg.setVisibility(View.GONE);


    }

}
