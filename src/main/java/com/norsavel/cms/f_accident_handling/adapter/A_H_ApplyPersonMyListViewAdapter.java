/*
 * Classic ListView adapter that shows one member per row with user name, English role name and
 * company, read from a list of SafePersonInBean1. New rows are inflated once and their three
 * TextViews are cached in a ViewHolder kept as the view tag, so recycled rows only get their text
 * refreshed.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class A_H_ApplyPersonMyListViewAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up the next time the list
     * asks for count or views.
     */
    private final ArrayList<SafePersonInBean1> safePersonInBeans;

    public A_H_ApplyPersonMyListViewAdapter(ArrayList<SafePersonInBean1> safePersonInBeans) {
        this.safePersonInBeans = safePersonInBeans;
    }

    @Override
    public int getCount() {
        return safePersonInBeans.size();
    }

    @Override
    public Object getItem(int location) {
        return safePersonInBeans.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and findViewById; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_a_h_member_item, null);

            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.tv_role_name = convertView.findViewById(R.id.tv_role_name);
            viewHolder.tv_company = convertView.findViewById(R.id.tv_company);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.nameView.setText(safePersonInBeans.get(position).getUser_name());
        viewHolder.tv_role_name.setText(safePersonInBeans.get(position).getRole_name_en());
        viewHolder.tv_company.setText(safePersonInBeans.get(position).getCompany_name());

        // Color int 0 is fully transparent, so each row is reset to no background on every bind.
        convertView.setBackgroundColor(0);
        return convertView;
    }

    class ViewHolder {
        public TextView nameView;
        public TextView tv_role_name;
        public TextView tv_company;

    }
}
