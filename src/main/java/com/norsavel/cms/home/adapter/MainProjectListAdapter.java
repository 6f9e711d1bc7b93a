/*
 * Shows project names in a list and highlights the selected one. Taps on a row's content area
 * reach the host through the library's child click listener.
 */
package com.norsavel.cms.home.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class MainProjectListAdapter extends BaseQuickAdapter<QueryProjectListResultBean.ResultBean, BaseViewHolder> {
    public MainProjectListAdapter(int layoutResId, List<QueryProjectListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryProjectListResultBean.ResultBean item) {
        // Registering rl_content lets the host's item child click handler receive taps on that
        // area.
        helper.addOnClickListener(R.id.rl_content);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.getProgram_name());
        RelativeLayout rl_content = (RelativeLayout) helper.getView(R.id.rl_content);
        // An is_select of 1 marks the selected project with blue text on light gray. Any other
        // value restores dark text on white, so a recycled row always loses an old highlight. A
        // null value throws.
        if(item.getIs_select().equals("1")){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));
            rl_content.setBackgroundColor(mContext.getResources().getColor(R.color.gray_background_F7F7F7));
        }else{
            tv_name.setTextColor(mContext.getResources().getColor(R.color.new_black_dialogtitlecolor));
            rl_content.setBackgroundColor(mContext.getResources().getColor(R.color.white_background_FFFFFF));
        }
    }

}
