/*
 * Binds LabelBean items through BaseQuickAdapter to a layout the caller supplies, each one a
 * clickable label_text whose selected state mirrors the bean. The text is getLabelNameCN when
 * appLan is 0 and getLabelName otherwise. The last item gets side margins of 76 on both sides, and
 * every other item gets zero.
 */
package com.norsavel.cms.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.interfaces.model.LabelBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    /**
     * Read once when the adapter is created, so a later change in the returned value is not seen
     * here.
     */
    private int appLan = Utils.GetSystemCurrentVersion();

    public LabelAdapter(int layoutResId, List<LabelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        // Registers label_text so that taps arrive through the adapter's child click listener.
        helper.addOnClickListener(R.id.label_text);
        TextView text = helper.getView(R.id.label_text);
        if (appLan == 0) {
            text.setText(item.getLabelNameCN());
        } else {
            text.setText(item.getLabelName());
        }
        if (item.isSelected()) {
            text.setSelected(true);
        } else {
            text.setSelected(false);
        }
        // Compared with the last data index: with five labels, only position 4 gets the margins.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
            // Layout margins are in pixels, so 76 is applied as raw pixels, not as dp.
            params.leftMargin = 38 * 2;
            params.rightMargin = 38 * 2;
            text.setLayoutParams(params);
        } else {
            // A recycled view may have shown the last label: its margins go back to none.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            text.setLayoutParams(params);
        }
    }
}
