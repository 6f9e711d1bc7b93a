/*
 * Binds sick leave entries to the add_sickleave_details_lv_item layout, one row per entry with
 * name, start, end and days. It follows the same rules as SickLeaveAdapter, except that only names
 * beginning with "Select" are blanked; the times are reformatted by DateFormatUtils unless
 * Utils.GetSystemCurrentVersion returns 0.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.SickLeaveBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class SickLeaveDetailsAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private final ArrayList<SickLeaveBean> sickLeaveList;

    public SickLeaveDetailsAdapter(ArrayList<SickLeaveBean> sickLeaveList) {
        this.sickLeaveList = sickLeaveList;
    }

    @Override
    public int getCount() {
        return sickLeaveList.size();
    }

    @Override
    public Object getItem(int position) {
        return sickLeaveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated with the parent for its layout params but not attached, and its
        // four text views are cached in a ViewHolder tag; recycled rows reuse that holder.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_sickleave_details_lv_item, parent, false);
            viewHolder = new ViewHolder();
            //把布局中的控件修改内容，填进去
            viewHolder.startTime = convertView.findViewById(R.id.start_time);
            viewHolder.endTime = convertView.findViewById(R.id.end_time);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.days = convertView.findViewById(R.id.days);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the "Select" prefix blanks the name; any other name, an empty one included, is
        // shown as it is, and a null user name would throw.
        if (sickLeaveList.get(position).getUser_name().startsWith("Select")) {
            viewHolder.name.setText("");
        } else {
            viewHolder.name.setText(sickLeaveList.get(position).getUser_name());
        }

        // When the version value is 0, both times are shown unchanged.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHolder.days.setText(sickLeaveList.get(position).getSick_leave_days());
            viewHolder.startTime.setText(sickLeaveList.get(position).getStart_time());
            viewHolder.endTime.setText(sickLeaveList.get(position).getEnd_time());
        } else {
            viewHolder.days.setText(sickLeaveList.get(position).getSick_leave_days());
            String start = sickLeaveList.get(position).getStart_time();
            String end = sickLeaveList.get(position).getEnd_time();
            // The conversion is redone on every bind and never written back, so the list keeps the
            // original strings.
            start = DateFormatUtils.DatetoEnDateNo(DateFormatUtils.CN2DateNo(start));
            end = DateFormatUtils.DatetoEnDateNo(DateFormatUtils.CN2DateNo(end));
            viewHolder.startTime.setText(start);
            viewHolder.endTime.setText(end);
        }

        return convertView;
    }

    //声明控件
    class ViewHolder {
        TextView name;
        TextView startTime;
        TextView endTime;
        TextView days;
    }

}
