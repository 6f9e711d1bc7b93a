/*
 * Binds each checklist entry's name, check state and remark into a recycled row, and writes user
 * edits back into the bean. The mode string passed to the constructor controls the row. With "0",
 * tapping the check icon flips the bean's check flag and the remark box stays editable. With "1",
 * taps on the content area go to the adapter's child-click listener and the remark box is
 * disabled. Remark typing reaches the bean through a TextWatcher that is kept as a view tag, so a
 * recycled row can detach the previous item's watcher before new text is set.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norsavel.cms.f_accident_handling.bean.A_H_AccOrIncInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class A_H_AccOrIncInfoAdapter extends BaseQuickAdapter<A_H_AccOrIncInfoBean, BaseViewHolder> {


    /**
     * Mode flag compared with equals: "0" allows in-row toggling and editing, "1" is the read-only
     * details mode; it must not be null.
     */
    private final String editOrDetails;

    public A_H_AccOrIncInfoAdapter(int layoutResId, List<A_H_AccOrIncInfoBean> data,String editOrDetails) {
        super(layoutResId, data);
        this.editOrDetails = editOrDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, A_H_AccOrIncInfoBean item) {
        EditText remarkField = helper.getView(R.id.et_remark);
        // The watcher from the previous binding is stored under the et_remark id as tag key.
        // Removing it before setText stops that old watcher from copying this item's remark into
        // the previous item's bean.
        Object oldWatcher = remarkField.getTag(R.id.et_remark);
        if (oldWatcher instanceof TextWatcher) {
            remarkField.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.tv_name, item.getItem_name())
                .setText(R.id.et_remark, item.getItem_remarks());

        // In details mode the whole content area is reported through the item-child-click
        // listener, leaving the reaction to whoever listens.
        if (editOrDetails.equals("1")) {
            helper.addOnClickListener(R.id.ll_check_content);
        }

        ImageView chcekbox_item = helper.getView(R.id.chcekbox_item);
        chcekbox_item.setSelected(item.getItem_check().equals("1") ? true : false);
        EditText et_remark = helper.getView(R.id.et_remark);

        // Item type "0" has no remark, so the box is hidden; every other type shows it.
        if (item.getItem_type().equals("0")) {
            et_remark.setVisibility(View.GONE);
        } else {
            et_remark.setVisibility(View.VISIBLE);
        }
        if(editOrDetails.equals("0")){
            chcekbox_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Icon and bean string are flipped together, so the bean keeps the state the
                    // next bind reads back at the check-state line above.
                    if (item.getItem_check().equals("1")) {
                        chcekbox_item.setSelected(false);
                        item.setItem_check("0");
                    } else {
                        chcekbox_item.setSelected(true);
                        item.setItem_check("1");
                    }
                }
            });
        }

        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and stores the trimmed text, so typing "ok " leaves "ok"
                // in the bean.
                item.setItem_remarks(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_remark.addTextChangedListener(remarkWatcher);
        et_remark.setTag(R.id.et_remark, remarkWatcher);

        // Disabled only in mode "1"; any other mode string enables the box.
        et_remark.setEnabled(editOrDetails.equals("1")?false:true);

    }

}
