/*
 * Lists the devices of a B-type safe-check detail in members_item rows, each showing a one-based
 * sequence number beside the device name. Views are inflated once and their two text views are
 * cached in a holder tag. Later binds only set the text and the background.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class SafeCheckEquipmentBTypeAdapter extends BaseAdapter {
    private final List<SafeCheckBTypeDetailResultBean.ResultBean.DeviceListBean> device_list;

    /**
     * 构造方法
     * @param device_list
     */
    public SafeCheckEquipmentBTypeAdapter(List<SafeCheckBTypeDetailResultBean.ResultBean.DeviceListBean> device_list){
        this.device_list = device_list;
    }
    @Override
    public int getCount() {
        return device_list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself rather than a device bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the list does not supply layout params for the
            // root of members_item.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_item, null);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.seq);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Numbering is position plus one, so the first device shows 1 and the tenth shows 10. The
        // transparent background is set on every bind, so a recycled row never keeps a background
        // set elsewhere.
        viewHolder.textView1.setText(""+(position+1));
        viewHolder.textView2.setText(device_list.get(position).getDevice_name());
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder{
        private TextView textView1;
        private TextView textView2;
    }

}
