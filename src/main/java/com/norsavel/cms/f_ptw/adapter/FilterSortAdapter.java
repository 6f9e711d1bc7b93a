/*
 * Adapter over a list of sort options. It keeps the caller's list reference without copying it, so
 * changes the caller makes to that list appear after notifyDataSetChanged. Row views are recycled
 * through a holder stored in the view's tag.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.SortBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

/*
    排序方式Adapter
 */
/**
 * Rows of the sort dialog on the filter screens: each shows its SortBean's sort_name. The caller
 * reads the chosen SortBean from its own list by position.
 */
public class FilterSortAdapter extends BaseAdapter {

    private final ArrayList<SortBean> sortList;

    public FilterSortAdapter(ArrayList<SortBean> sortList) {
        this.sortList = sortList;
    }

    @Override public int getCount() {
        return sortList.size();
    }

    @Override public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        // A new row is inflated and its TextView cached in the tag. Recycled rows skip
        // findViewById, and the cast holds because this adapter created them.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.filter_item, parent, false);
            viewHoler = new ViewHoler();
            viewHoler.textView = (TextView) convertView.findViewById(R.id.tv_unitText);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.textView.setText(sortList.get(position).getSort_name());
        return convertView;
    }

    class ViewHoler {
        TextView textView;
    }
}
