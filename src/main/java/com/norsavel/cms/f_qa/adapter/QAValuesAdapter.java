package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.ListClass;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * The choices of a select (S) checklist item, one row each, for the value dialog. Rows show each
 * choice's text in list order, so a tapped position indexes the caller's list directly. It reuses
 * the text_item row layout and hides its triangle.
 */
public class QAValuesAdapter extends BaseAdapter {
    private final List<ListClass> values;

    public QAValuesAdapter(List<ListClass> values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.unitText);
            viewHolder.imageView = convertView.findViewById(R.id.triangle_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(values.get(position) + "");
        viewHolder.imageView.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
