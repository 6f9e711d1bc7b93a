/*
 * Backs a list view of languages from the given list. Each row is a text_item showing the entry's
 * getLanguage text with the triangle image hidden. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.norsavel.cms.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.home.bean.QueryLanguageListsResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/**
 * 语言选择对话框: one language per row (text_item row, triangle hidden).
 */
public class LanguagesListAdapter extends BaseAdapter {

    private final ArrayList<QueryLanguageListsResultBean.ResultBean> languageLists;

    public LanguagesListAdapter(ArrayList<QueryLanguageListsResultBean.ResultBean> languageLists) {
        this.languageLists = languageLists;
    }

    @Override
    public int getCount() {
        return languageLists.size();
    }

    @Override
    public Object getItem(int position) {
        return languageLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, not a language identifier.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its two child views are looked up once. A recycled row gets
        // them from its tag instead, which skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.unitText);
            viewHolder.imageView = convertView.findViewById(R.id.triangle_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(languageLists.get(position).getLanguage());
        // This is set on every bind, not only when the row is inflated, so a recycled row never
        // shows the triangle.
        viewHolder.imageView.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
