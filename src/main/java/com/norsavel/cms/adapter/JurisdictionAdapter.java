/*
 * Adapts a list of role beans to a Spinner. The closed view and the drop-down rows share one
 * binding method but use different platform layouts.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.bean.JurisdictionRoleNameBean;

import java.util.List;

/**
 * Spinner options of one role row: each option shows its role name (roleNameCN, which holds the
 * localized text the screen set). The selected position is the option's index in the list.
 */
public class JurisdictionAdapter extends BaseAdapter {

    private final List<JurisdictionRoleNameBean> roleList;

    public JurisdictionAdapter(List<JurisdictionRoleNameBean> roleList) {
        this.roleList = roleList;
    }

    @Override
    public int getCount() {
        // A null list shows no options rather than throwing.
        return roleList == null ? 0 : roleList.size();
    }

    @Override
    public Object getItem(int position) {
        return roleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected option in the compact platform layout.
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Open list rows use the platform drop-down layout, which has more padding.
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Both platform layouts hold a TextView with id text1, so one lookup serves either. A recycled
     * view is reused as it is.
     */
    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(roleList.get(position).getRoleNameCN());
        return convertView;
    }
}
