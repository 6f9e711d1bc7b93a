/*
 * Lists checklist types as flat tappable rows in the same row layout, with the expand triangle
 * hidden. The type name shown depends on the language value read at each bind.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norsavel.cms.f_ptw.bean.QueryChecklistTypeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWChecklistTypeAdapter extends BaseQuickAdapter<QueryChecklistTypeResultBean.ResultBean, BaseViewHolder> {

    public PTWChecklistTypeAdapter(int layoutResId, List<QueryChecklistTypeResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryChecklistTypeResultBean.ResultBean item) {
        // A return of 0 shows type_name, and any other value shows type_name_en. The value is read
        // on every bind, so rows pick up a change as they rebind.
        if (Utils.GetSystemCurrentVersion() == 0) {
            helper.setText(R.id.unitText, item.getType_name());
        } else {
            helper.setText(R.id.unitText, item.getType_name_en());
        }
        // Taps on rel_bg go to the adapter's child-click listener with this row's position.
        helper.addOnClickListener(R.id.rel_bg);

        ImageView triangleImg = helper.getView(R.id.triangle_img);
        triangleImg.setVisibility(View.GONE);

    }
}
