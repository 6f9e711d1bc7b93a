/*
 * Turns a list of contractor results into list rows. getCount and getItem read the held list
 * directly. getView inflates filter_item only when there is no recycled row, keeps its TextView in
 * a ViewHoler stored as the row's tag, and then writes the entry's contractor_name into it.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * Lists contractor names (CMSC0106), one per filter_item row. The caller's list is kept, so
 * notifyDataSetChanged shows later changes to it.
 */
public class SubListAdapter extends BaseAdapter {
    private final List<SafeCheckFilterSubListResultBean.ResultBean> subList;
    /**
     * Every getView call overwrites this shared slot, so it only points to the holder of the row
     * being bound at that moment.
     */
    ViewHoler viewHoler;

    public SubListAdapter(List<SafeCheckFilterSubListResultBean.ResultBean> subList) {
        // The list must not be null, because getCount calls size() on it.
        this.subList = subList;
    }

    @Override
    public int getCount() {
        return subList.size();
    }

    @Override
    public Object getItem(int position) {
        return subList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
            viewHoler = new ViewHoler();
            viewHoler.textView = (TextView) convertView.findViewById(R.id.tv_unitText);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.textView.setText(subList.get(position).getContractor_name());
        return convertView;
    }

    class ViewHoler {
        TextView textView;
    }
}
