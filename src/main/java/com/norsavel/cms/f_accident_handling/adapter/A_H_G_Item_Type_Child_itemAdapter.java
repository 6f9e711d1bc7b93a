/*
 * Nested row adapter for the multi-select form item. It keeps the full list of form items and the
 * position of the parent row that created it, and logs the list when constructed. Binding a row
 * only looks up the checkbox view.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.widget.ImageView;

import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.norsavel.lib_commons.utils.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_G_Item_Type_Child_itemAdapter extends BaseQuickAdapter<A_H_ChildItemResultBean.ResultBean, BaseViewHolder> {


    /**
     * Adapter position of the parent row in A_H_G_Item_TypeListAdapter at the moment this adapter
     * was built.
     */
    private final int adapterPositions;
    private final List<A_H_ChildItemResultBean.ResultBean> datas;

    public A_H_G_Item_Type_Child_itemAdapter(int layoutResId, List<A_H_ChildItemResultBean.ResultBean> datas, int adapterPositions) {
        super(layoutResId, datas);
        this.adapterPositions = adapterPositions;
        this.datas = datas;

        // Logs the whole list's toString at construction, so each parent bind writes the full item
        // list to the log.
        Logger.e("super===", "super===");
        Logger.e("item===", datas.toString());

    }


    @Override
    protected void convert(BaseViewHolder helper, A_H_ChildItemResultBean.ResultBean item) {

        // The checkbox view is fetched from the row; nothing else is bound here.
        ImageView checkBox = helper.getView(R.id.chcekbox_item);

    }


}
