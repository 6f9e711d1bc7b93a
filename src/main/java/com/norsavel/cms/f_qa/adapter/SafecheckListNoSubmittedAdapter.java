/*
 * Lists saved, not-yet-submitted safety check records, taking each title from the item's JSON data
 * field through GsonUtil. A checkbox flips the record's isSelect between "0" and "1". The
 * selection lives on the bean rather than the view, so it survives row recycling and can be read
 * back from the data list. The check column is hidden when the inspection type is "A".
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsavel.cms.f_safecheck.bean.SafeListDatabaseBean;
import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class SafecheckListNoSubmittedAdapter extends BaseQuickAdapter<SafeListNoSubmittedBean, BaseViewHolder> {
    /**
     * Only "0" counts as unselected; "1" is written when a record is ticked.
     */
    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1";
    private final String STATUS_2 = "-1";
    private final String inspectionType;
    public SafecheckListNoSubmittedAdapter(int layoutResId, List<SafeListNoSubmittedBean> data, String inspectionType) {
        super(layoutResId, data);
        this.inspectionType = inspectionType;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SafeListNoSubmittedBean item) {
        // 项添加名称，根据序列化反序列化解析
        holder.setText(R.id.tv_title, GsonUtil.GsonToBean(item.getData(), SafeListDatabaseBean.class).getTitle());
        // Row taps are reported through the adapter's item child click listener; the checkbox has
        // its own listener below.
        holder.addOnClickListener(R.id.rl_content);
        ImageView chcekbox_item = holder.getView(R.id.chcekbox_item);

        LinearLayout checkLayout = holder.getView(R.id.check_lin);

        // Only the exact string "A" hides the check column; any other type shows it.
        if(inspectionType.equals("A")){
            checkLayout.setVisibility(View.GONE);
        }else {
            checkLayout.setVisibility(View.VISIBLE);
        }

        // 填充点击状态值
        if (item.getIsSelect() .equals( STATUS_0)) {
            // Any isSelect other than "0", such as "-1", is shown as selected.
            chcekbox_item.setSelected(false);
        } else {
            chcekbox_item.setSelected(true);
        }

        // The bean and the view change together, so the drawn state and the stored state stay
        // equal.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A record at "0" becomes "1". Any other value, "-1" included, becomes "0".
                if (item.getIsSelect().equals(STATUS_0)) {
                    item.setIsSelect(STATUS_1);
                    chcekbox_item.setSelected(true);
                } else {
                    item.setIsSelect(STATUS_0);
                    chcekbox_item.setSelected(false);
                }

            }
        };
        holder.setOnClickListener(R.id.chcekbox_item,clickListener);
    }

}
