/*
 * Binds one TBM record per row: title, applicant, record date, and start and end times converted
 * for display by DateFormatUtils.CNStr2ENStr. It also colors two status blocks, choosing each
 * block's background and dot from the start or end health code. Taps on ll_content reach the host
 * through the child click listener.
 */
package com.norsavel.cms.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsavel.cms.home.bean.QueryTBMInfoListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class TBMInfoListAdapter extends BaseQuickAdapter<QueryTBMInfoListResultBean.ResultBean, BaseViewHolder> {

    public TBMInfoListAdapter(int layoutResId, List<QueryTBMInfoListResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryTBMInfoListResultBean.ResultBean item) {
        helper.setText(R.id.tv_tbm_title,item.getTitle())
        .setText(R.id.tv_apply_user_name,item.getApply_user_name())
        .setText(R.id.tv_date, DateFormatUtils.CNStr2ENStr(item.getRecord_time()))
        .setText(R.id.tv_start_time, DateFormatUtils.CNStr2ENStr(item.getHealth_start_time()))
        .setText(R.id.tv_end_time, DateFormatUtils.CNStr2ENStr(item.getHealth_end_time()))
        .addOnClickListener(R.id.ll_content);

        RelativeLayout rl_start_content = (RelativeLayout) helper.getView(R.id.rl_start_content);
        RelativeLayout rl_end_content = (RelativeLayout) helper.getView(R.id.rl_end_content);
        ImageView iv_start_status = (ImageView) helper.getView(R.id.iv_start_status);
        ImageView iv_end_status = (ImageView) helper.getView(R.id.iv_end_status);
        // Start health codes map as follows: an empty string is gray, 0 green, 1 yellow and 2 red.
        // With the literal on the left, a null or any other value matches no branch, and the block
        // keeps the drawables it already had.
        if("".equals(item.getHealth_start())){
            rl_start_content.setBackground(mContext.getDrawable(R.drawable.gray_conner_bg_2_f5f7fa));
            iv_start_status.setImageResource(R.drawable.gray_oval_bg_f5f7fa);
        }else if("0".equals(item.getHealth_start())){
            rl_start_content.setBackground(mContext.getDrawable(R.drawable.green_conner_bg_2_e6fcf0));
            iv_start_status.setImageResource(R.drawable.green_oval_bg_01af53);
        }else if("1".equals(item.getHealth_start())){
            rl_start_content.setBackground(mContext.getDrawable(R.drawable.yellow_conner_bg_2_fcfce6));
            iv_start_status.setImageResource(R.drawable.yellow_oval_bg_e6e617);;
        }else if("2".equals(item.getHealth_start())){
            rl_start_content.setBackground(mContext.getDrawable(R.drawable.red_conner_bg_2_fce6e6));
            iv_start_status.setImageResource(R.drawable.red_oval_bg_e61717);
        }

        // The end block uses the same mapping, checked on its own, so a row can show a green start
        // with a red end.
        if("".equals(item.getHealth_end())){
            rl_end_content.setBackground(mContext.getDrawable(R.drawable.gray_conner_bg_2_f5f7fa));
            iv_end_status.setImageResource(R.drawable.gray_oval_bg_f5f7fa);
        }else if("0".equals(item.getHealth_end())){
            rl_end_content.setBackground(mContext.getDrawable(R.drawable.green_conner_bg_2_e6fcf0));
            iv_end_status.setImageResource(R.drawable.green_oval_bg_01af53);
        }else if("1".equals(item.getHealth_end())){
            rl_end_content.setBackground(mContext.getDrawable(R.drawable.yellow_conner_bg_2_fcfce6));
            iv_end_status.setImageResource(R.drawable.yellow_oval_bg_e6e617);
        }else if("2".equals(item.getHealth_end())){
            rl_end_content.setBackground(mContext.getDrawable(R.drawable.red_conner_bg_2_fce6e6));
            iv_end_status.setImageResource(R.drawable.red_oval_bg_e61717);
        }
    }
}
