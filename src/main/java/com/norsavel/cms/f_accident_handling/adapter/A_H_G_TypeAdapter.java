/*
 * Multi-item adapter for a form screen with two row kinds. Type 0 is a form card with a title and
 * a nested list of its fields, and type 1 is an "add" row. The row kind comes from each bean's
 * item type, which must be 0 or 1 to match the layouts registered in the constructor. Taps on a
 * card's content area and on the add area are reported through the adapter's child-click listener.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_accident_handling.bean.A_H_G_TypeBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_G_TypeAdapter extends BaseMultiItemQuickAdapter<A_H_G_TypeBean, BaseViewHolder> {


    private final Activity activity;
    private final List<A_H_G_TypeBean> photoList;

    public A_H_G_TypeAdapter(List<A_H_G_TypeBean> photoList, Activity activity) {
        super(photoList);
        this.photoList = photoList;
        this.activity = activity;
        // Registers a layout for each type; a bean whose type has no registered layout has no view
        // to inflate.
        addItemType(0, R.layout.activity_a_h_g_type_item0);
        addItemType(1, R.layout.activity_a_h_g_type_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_G_TypeBean item) {


        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_title, item.getItem_title());
            helper.addOnClickListener(R.id.ll_content);


            // Each card gets a fresh vertical list of its fields, shown through
            // A_H_G_TypeFormChildAdapter; the field rows reuse the type-0 card layout.
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            rv_list.setVisibility(View.VISIBLE);
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(new A_H_G_TypeFormChildAdapter(R.layout.activity_a_h_g_type_item0, item.getList_bean()));

        } else if (helper.getItemViewType() == 1) {

            // The add row binds no data and only reports taps on its add area.
            helper.addOnClickListener(R.id.ll_add_content);

        }

    }
}
