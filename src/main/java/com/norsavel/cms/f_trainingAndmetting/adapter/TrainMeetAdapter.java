/*
 * Feeds a ListView-style widget with one text_item row per TrainMeetTypeBean, showing the type
 * name in the language chosen by Utils.GetSystemCurrentVersion and hiding the row's triangle
 * image. getItem returns null and getItemId returns 0, so callers must look entries up in their
 * own list by position.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_trainingAndmetting.bean.TrainMeetTypeBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class TrainMeetAdapter extends BaseAdapter {
    List<TrainMeetTypeBean> trainMeetTypeBean;
    /**
     * Holds only the holder of the row built or reused last; getView reassigns it on each call
     * before use.
     */
    ViewHoler viewHoler;

    public TrainMeetAdapter(List<TrainMeetTypeBean> trainMeetTypeBean) {
        this.trainMeetTypeBean = trainMeetTypeBean;
    }

    @Override
    public int getCount() {
        return trainMeetTypeBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        //将TextView和三角按钮赋予id进行操作
        viewHoler.textView = (TextView) convertView.findViewById(R.id.unitText);
        // A result of 0 selects getTypeName, any other value getTypeNameEn.
        if (Utils.GetSystemCurrentVersion() == 0){
            viewHoler.textView.setText(trainMeetTypeBean.get(position).getTypeName());
        }else {
            viewHoler.textView.setText(trainMeetTypeBean.get(position).getTypeNameEn());
        }
        viewHoler.imageView = (ImageView) convertView.findViewById(R.id.triangle_img);
        // The triangle is hidden on every call, so reused rows never show it.
        viewHoler.imageView.setVisibility(View.GONE);
        return convertView;

    }

    class ViewHoler {
        TextView textView;
        TextView numTextView;
        ImageView imageView;
    }
}
