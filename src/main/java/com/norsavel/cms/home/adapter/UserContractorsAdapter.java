/*
 * Lists a user's contractor companies, one name per row, and reports taps on a row's content area
 * to the host through the library's child click listener.
 */
package com.norsavel.cms.home.adapter;

import com.norsavel.cms.home.bean.GetCompanyListByUidResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class UserContractorsAdapter extends BaseQuickAdapter<GetCompanyListByUidResultBean.ResultBean, BaseViewHolder> {


    public UserContractorsAdapter(int layoutResId, List<GetCompanyListByUidResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCompanyListByUidResultBean.ResultBean item) {
        helper.setText(R.id.tv_name,item.getContractor_name())
                .addOnClickListener(R.id.rl_content);
    }

}
