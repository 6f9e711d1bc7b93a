/*
 * Lists devices in a ListView, with each row showing the device id in one text view and the device
 * name in another. The list is held by reference. Each row's views are found once on inflation and
 * kept in a ViewHolder tag for recycled rows.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentEquipmentBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentEquipmentListViewAdapter extends BaseAdapter {

    private final ArrayList<AccidentEquipmentBean.ResultBean> inspectionDeviceBeanList_2;

    public AccidentEquipmentListViewAdapter(ArrayList<AccidentEquipmentBean.ResultBean> data) {
        this.inspectionDeviceBeanList_2 = data;

    }

    @Override
    public int getCount() {
        return inspectionDeviceBeanList_2.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that position. An index outside the list throws from ArrayList.get.
        return inspectionDeviceBeanList_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        public TextView textView1;
        public TextView textView3;
        public TextView textView2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;// 获得布局填充器，将布局转为view
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from (parent.getContext()).inflate (R.layout.new_members_item1, null);
            holder.textView1 = (TextView) convertView.findViewById(R.id.seq);
            holder.textView2 = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView1.setText(inspectionDeviceBeanList_2.get(position).getDevice_id());
        holder.textView2.setText(inspectionDeviceBeanList_2.get(position).getDevice_name());
        return convertView;
    }
}
