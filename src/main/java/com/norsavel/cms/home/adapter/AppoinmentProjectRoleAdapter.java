/*
 * Binds each project role bean into a row of the given layout, writing the role title and role
 * name into two text views.
 */
package com.norsavel.cms.home.adapter;

import com.norsavel.cms.home.bean.AppoinmentProjectRoleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class AppoinmentProjectRoleAdapter extends BaseQuickAdapter<AppoinmentProjectRoleBean, BaseViewHolder> {

    public AppoinmentProjectRoleAdapter(int layoutResId, List<AppoinmentProjectRoleBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AppoinmentProjectRoleBean item) {
       // Both texts are set on every bind, so recycled rows show only the current item's values.
       helper.setText(R.id.tv_title,item.getProject_role_title())
               .setText(R.id.tv_name,item.getProject_role_name())

       ;


    }

}
