/*
 * Shows a multi-select option list in which each row's checkbox mirrors the bean's selected flag.
 * In mode "0" tapping a row flips both the flag and the icon. The selection therefore lives in the
 * beans of the list passed in, where it can be read back after the dialog or screen closes.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.f_accident_handling.bean.A_H_ChildItemStringMulitySelctedBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_ChildTypeItemMulitySelectedAdapter extends BaseQuickAdapter<A_H_ChildItemStringMulitySelctedBean, BaseViewHolder> {


    /**
     * "0" means options can be toggled; it is compared with equals, so it must not be null.
     */
    private final String editOrDetails;

    public A_H_ChildTypeItemMulitySelectedAdapter(int layoutResId, List<A_H_ChildItemStringMulitySelctedBean> datas, String editOrDetails) {
        super(layoutResId, datas);
        this.editOrDetails = editOrDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_ChildItemStringMulitySelctedBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        ImageView chcekbox_item = helper.getView(R.id.chcekbox_item);
        // The icon state is restored from the bean on every bind, so recycled rows show the right
        // selection after scrolling.
        chcekbox_item.setSelected(item.isSelected());
        RelativeLayout rl_content = helper.getView(R.id.rl_content);

        // No click listener is attached here for any other mode string.
        if (editOrDetails.equals("0")) {
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is updated before the icon, keeping the data list as the source of
                    // truth for the next bind.
                    if (item.isSelected()) {
                        item.setSelected(false);
                        chcekbox_item.setSelected(false);
                    } else {
                        item.setSelected(true);
                        chcekbox_item.setSelected(true);
                    }
                }
            });
       }

    }
}
