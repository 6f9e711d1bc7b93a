/*
 * Binds TrainAddChecklistResultBean.ResultBean items for a BaseQuickAdapter list: contractor and
 * device names, the type name and apply time in the current language, and a check image whose
 * selected state mirrors the item's flag. Taps and long taps on rl_content and taps on the check
 * image are registered as child clicks, so they reach whatever child click listeners the owner
 * sets on the adapter.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_trainingAndmetting.bean.TrainAddChecklistResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

public class TrainingAddChecklistListAdapter extends BaseQuickAdapter<TrainAddChecklistResultBean.ResultBean, BaseViewHolder> {

    public TrainingAddChecklistListAdapter(int layoutResId, List<TrainAddChecklistResultBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainAddChecklistResultBean.ResultBean item) {

        //绑定点击事件
        helper.setText(R.id.tv_type2, item.getContractor_name())
                .setText(R.id.tv_time, item.getDevice_name())
                .addOnClickListener(R.id.rl_content)
                .addOnLongClickListener(R.id.rl_content)
                .addOnClickListener(R.id.chcekbox_item);

        //根据不同的国家语言设置不同的value
        TextView title = helper.getView(R.id.tv_title);
        TextView time = helper.getView(R.id.tv_type1);
        // On 0 the apply time is shown as received; otherwise it passes through
        // DateFormatUtils.CNStr2ENStr first.
        if (Utils.GetSystemCurrentVersion() == 0){
            title.setText(item.getType_name());
            time.setText(item.getApply_time());
        }else{
            title.setText(item.getType_name_en());
            time.setText(DateFormatUtils.CNStr2ENStr(item.getApply_time()));
        }
        ImageView inputImage = helper.getView(R.id.chcekbox_item);
        inputImage.setSelected(item.isFlag());
    }
}
