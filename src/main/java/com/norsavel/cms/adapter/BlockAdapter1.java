/*
 * Lists PTWLockBean entries in the same ptw_apply_block_item row used for plain block names. Each
 * row shows the lock name and the secondary region joined by two dashes. Ids are positions, and
 * getItem returns the bean itself.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWLockBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class BlockAdapter1 extends BaseAdapter {
    private final ArrayList<PTWLockBean> workLocationList;

    public BlockAdapter1(ArrayList<PTWLockBean> workLocationList) {
        this.workLocationList = workLocationList;
    }

    @Override
    public int getCount() {
        return workLocationList.size();
    }

    @Override
    public Object getItem(int position) {
        return workLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // A recycled row reuses the holder in its tag, so only the text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_apply_block_item, parent, false);
            viewHolder = new viewHolder();
            viewHolder.tvBlockText = convertView.findViewById(R.id.tv_block_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        String lockName = workLocationList.get(position).getLockName();
        // For lock L1 in region North the row reads L1--North; a null part appears as the text
        // null through string concatenation.
        viewHolder.tvBlockText.setText(lockName+"--"+workLocationList.get(position).getSecondary_region());
        return convertView;
    }

    class viewHolder {
        private TextView tvBlockText;
    }
}
