/*
 * Lists block names, one ptw_apply_block_item row per string, showing each string as is. Item ids
 * are the positions and the list is held by reference. A recycled row reuses the holder kept in
 * its tag, so only the text is reset on each bind.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class BlockAdapter extends BaseAdapter {
    /**
     * Held by reference; adding to it changes the count and the rows on the next refresh of the
     * list view.
     */
    private final ArrayList<String> selectedBlockList;

    public BlockAdapter(ArrayList<String> selectedBlockList) {
        this.selectedBlockList = selectedBlockList;
    }

    @Override
    public int getCount() {
        return selectedBlockList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedBlockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // A recycled row must come from this adapter, or the cast of its tag fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_apply_block_item, parent, false);
            viewHolder = new viewHolder();
            viewHolder.tvBlockText = convertView.findViewById(R.id.tv_block_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.tvBlockText.setText(selectedBlockList.get(position));
        return convertView;
    }

    class viewHolder {
        private TextView tvBlockText;

    }
}
