/*
 * Feeds a ListView from a list of device beans, reusing inflated rows through a view holder.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * Dialog list of the devices chosen for a permit: one device name per row (text_item row,
 * triangle hidden). A row's position indexes the same list.
 */
public class DialogDeviceSelectedAdapter extends BaseAdapter {

    private final List<InspectionDeviceBean> deviceList;

    public DialogDeviceSelectedAdapter(List<InspectionDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        // This method does not check for null; it is reached only for positions below getCount.
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is none to recycle. The holder stored in the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.unitText);
            viewHolder.imageView = convertView.findViewById(R.id.triangle_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(deviceList.get(position).getDevice_name());
        // The triangle is hidden on every bind, so a recycled row never shows it.
        viewHolder.imageView.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
