/*
 * Lists PTW drafts. Each item's data field holds JSON that is parsed into a SafeListDatabaseBean
 * for the title, while the date comes straight from the item. Clicks on the row content are
 * forwarded to the adapter's item-child click listener.
 */
package com.norsavel.cms.f_qa.adapter;

import com.norsavel.cms.f_safecheck.bean.SafeListDatabaseBean;
import com.norsavel.cms.f_safecheck.bean.SafeListNoSubmittedBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 *PTW 草稿列表
 */
public class PTWListDraftAdapter extends BaseQuickAdapter<SafeListNoSubmittedBean, BaseViewHolder> {

    public PTWListDraftAdapter(int layoutResId, List<SafeListNoSubmittedBean> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeListNoSubmittedBean item) {
        SafeListDatabaseBean safeApplyBean = GsonUtil.GsonToBean(item.getData(), SafeListDatabaseBean.class);
        helper.setText(R.id.tv_title, safeApplyBean.getTitle());
        int currentVersion = Utils.GetSystemCurrentVersion();
        // A version of 0 shows the stored date as is, and 1 converts it with CNStr2ENStrNoTime.
        // Any other value sets no date text.
        if (currentVersion==0){
            helper.setText(R.id.tv_time, item.getDate());
        }else if (currentVersion==1){
            helper.setText(R.id.tv_time, DateFormatUtils.CNStr2ENStrNoTime(item.getDate()));
        }
        helper.addOnClickListener(R.id.rl_content);
    }

}
