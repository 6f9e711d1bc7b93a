/*
 * Lists QueryPTWTypeRsultBean.ResultBean entries as filter_item rows, each showing the type name
 * in the language picked by Utils.GetSystemCurrentVersion. As in the other BaseAdapters here,
 * getItem gives null and getItemId gives 0, so selections must be resolved by position against the
 * caller's list.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_trainingAndmetting.bean.QueryPTWTypeRsultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class TrainTypeAdapter extends BaseAdapter {
    private final List<QueryPTWTypeRsultBean.ResultBean> proList;
    ViewHoler viewHoler;
    boolean falg = false;

    /**
     * The list reference is kept as passed in, so later changes to it show after
     * notifyDataSetChanged.
     */
    public TrainTypeAdapter(ArrayList<QueryPTWTypeRsultBean.ResultBean> proList) {
        this.proList = proList;
    }

    @Override
    public int getCount() {
        return proList.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        //将TextView赋予id进行操作
        viewHoler.textView = (TextView) convertView.findViewById(R.id.tv_unitText);

        // 0 shows getType_name, any other value getType_name_en.
        if (Utils.GetSystemCurrentVersion() == 0){
            viewHoler.textView.setText(proList.get(position).getType_name());
        }else {
            viewHoler.textView.setText(proList.get(position).getType_name_en());
        }

        return convertView;

    }

    class ViewHoler {
        TextView textView;
    }
}
