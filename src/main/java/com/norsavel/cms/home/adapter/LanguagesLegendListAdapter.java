/*
 * Binds a legend row for a language's health status: the content text and a colored dot chosen by
 * health_id.
 */
package com.norsavel.cms.home.adapter;

import android.widget.ImageView;

import com.norsavel.cms.home.bean.QueryHealthStatusAccordingToLanguageResultBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class LanguagesLegendListAdapter extends BaseQuickAdapter<QueryHealthStatusAccordingToLanguageResultBean.ResultBean, BaseViewHolder> {

    public LanguagesLegendListAdapter(int layoutResId, List<QueryHealthStatusAccordingToLanguageResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHealthStatusAccordingToLanguageResultBean.ResultBean item) {
        helper.setText(R.id.tv_name,item.getContent());
        ImageView iv = (ImageView) helper.getView(R.id.iv_status);
        // health_id 0 shows green, 1 yellow and 2 red. Any other value leaves the image as it was,
        // and a null id throws because equals is called on it.
        if(item.getHealth_id().equals("0")){
            iv.setImageResource(R.drawable.green_oval_bg_01af53);
        }else if(item.getHealth_id().equals("1")){
            iv.setImageResource(R.drawable.yellow_oval_bg_e6e617);
        }else if(item.getHealth_id().equals("2")){
            iv.setImageResource(R.drawable.red_oval_bg_e61717);
        }
    }
}
