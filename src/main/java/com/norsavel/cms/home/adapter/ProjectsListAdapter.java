/*
 * Backs a list view of projects from the given list. Each row is a text_item showing the project
 * name with the triangle image hidden. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.norsavel.cms.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.home.bean.QueryUserInProjectListResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * 项目选择对话框: one project name per row (text_item row, triangle hidden).
 */
public class ProjectsListAdapter extends BaseAdapter {

    private final ArrayList<QueryUserInProjectListResultBean.ResultBean> projectLists;

    public ProjectsListAdapter(ArrayList<QueryUserInProjectListResultBean.ResultBean> projectLists) {
        this.projectLists = projectLists;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes made by the caller appear once the view
        // refreshes.
        return projectLists.size();
    }

    @Override
    public Object getItem(int position) {
        return projectLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, not a project identifier.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once. A recycled row reads them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.unitText);
            viewHolder.imageView = convertView.findViewById(R.id.triangle_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(projectLists.get(position).getProject_name());
        // This is set on every bind so a recycled row never shows the triangle.
        viewHolder.imageView.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
