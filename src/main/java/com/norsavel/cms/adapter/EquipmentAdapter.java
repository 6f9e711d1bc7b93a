/*
 * Lists inspection devices in equiment_item rows with two text fields per device. condition always
 * holds the device name, while result holds either a 1-based running number or the device id,
 * depending on Utils.GetSystemCurrentVersion(). A row's ViewHolder is built once at inflation, its
 * two views found then, and later binds reuse it through the tag.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class EquipmentAdapter extends BaseAdapter {
    private final List<InspectionDeviceBean> deViceBeanList;

    public EquipmentAdapter(List<InspectionDeviceBean> deViceBeanList) {
        this.deViceBeanList = deViceBeanList;
    }

    @Override
    public int getCount() {
        return deViceBeanList.size();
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
        ViewHolder holer;
        View view;
        if (convertView == null) {
            holer = new ViewHolder();
            // Inflated with a null parent, so the layout attributes of the row's root are not
            // applied as list layout params.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equiment_item, null);
            holer.textView1 = view.findViewById(R.id.condition);
            holer.textView2 = view.findViewById(R.id.result);
            view.setTag(holer);
        } else {
            view = convertView;
            // Recycled rows skip the lookups and use the holder saved at inflation.
            holer = (ViewHolder) view.getTag();
        }

        if (Utils.GetSystemCurrentVersion() == 0) {
            holer.textView1.setText(deViceBeanList.get(position).getDevice_name());//设备名称
            // Numbers count from 1: position 0 shows "1", position 4 shows "5".
            holer.textView2.setText((position + 1) + "");//序号
        } else {
            holer.textView1.setText(deViceBeanList.get(position).getDevice_name());
            holer.textView2.setText(deViceBeanList.get(position).getDevice_id());
        }

        return view;
    }

    class ViewHolder {
        public TextView textView1;//后台的 device_name;设备名称
        public TextView textView2;//后台接口的 device_id;设备id
        public TextView textView3;
    }
}
