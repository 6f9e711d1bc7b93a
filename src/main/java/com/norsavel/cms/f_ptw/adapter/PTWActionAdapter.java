/*
 * Fills each row's title with the action name in the app language and registers tv_title as a
 * child view, so taps on it reach the owning screen's item-child click listener.
 */
package com.norsavel.cms.f_ptw.adapter;

import com.norsavel.cms.f_ptw.bean.PTWACtionBean;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/*
    PTW查询条件适配器
 */
public class PTWActionAdapter extends BaseQuickAdapter<PTWACtionBean, BaseViewHolder> {
    /**
     * Read once when the adapter is built, so a later language change needs a new adapter; 0
     * selects action_name and any other value selects action_name_en.
     */
    private int mAppLan = Utils.GetSystemCurrentVersion(); // 判断当前语言中英文

    public PTWActionAdapter( int layoutResId, List<PTWACtionBean> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, PTWACtionBean item) {
        // 填充数据
        if (mAppLan == 0){
            helper.setText(R.id.tv_title, item.getAction_name());
        }else{
            helper.setText(R.id.tv_title, item.getAction_name_en());
        }
        helper.addOnClickListener(R.id.tv_title);
    }

}
