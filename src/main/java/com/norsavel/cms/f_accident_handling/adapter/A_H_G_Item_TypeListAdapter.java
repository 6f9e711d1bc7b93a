/*
 * Binds form items by type. An "MS" item gets a nested vertical list driven by
 * A_H_G_Item_Type_Child_itemAdapter, and an "A" item gets a multi-line text box instead. The full
 * item list and the row's adapter position are handed to the nested adapter, which therefore sees
 * every item and knows which parent row it belongs to.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_G_Item_TypeListAdapter extends BaseQuickAdapter<A_H_ChildItemResultBean.ResultBean, BaseViewHolder> {


    /**
     * The same list given to the base adapter, kept so the nested adapter can receive all items.
     */
    private final List<A_H_ChildItemResultBean.ResultBean> datas;

    public A_H_G_Item_TypeListAdapter(int layoutResId, List<A_H_ChildItemResultBean.ResultBean> datas) {
        super(layoutResId, datas);
        this.datas = datas;
    }


    @Override
    protected void convert(BaseViewHolder helper, A_H_ChildItemResultBean.ResultBean item) {

        RecyclerView recyclerView = helper.getView(R.id.rv_list_view);
        EditText et_v = helper.getView(R.id.et_multiple_lines_content);

        // Types other than "MS" and "A" leave both views as the recycled row had them.
        if (item.getItem_type().equals("MS")) {//多选
            recyclerView.setVisibility(View.VISIBLE);
            et_v.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A new nested adapter is built on each bind with the whole item list and this row's
            // position, so it is not limited to this item's own options.
            recyclerView.setAdapter(new A_H_G_Item_Type_Child_itemAdapter(R.layout.adapter_a_h_mulity_selected_item, datas, helper.getAdapterPosition()));

        } else if (item.getItem_type().equals("A")) {//输入框
            recyclerView.setVisibility(View.GONE);
            et_v.setVisibility(View.VISIBLE);
        }

    }


}
