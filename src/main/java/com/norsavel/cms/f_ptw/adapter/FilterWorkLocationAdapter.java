/*
 * Shows each work location in a plain list row as its block and secondary region joined by "--".
 * The caller's list is kept by reference, so getCount and getView always read its current
 * contents. getItem and getItemId return fixed placeholders, so callers must index the list
 * themselves.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/*
    选择地点Adapter
 */
public class FilterWorkLocationAdapter extends BaseAdapter {

    private final List<PTWLocationListResultBean.ResultBean> proList;
    FilterWorkLocationAdapter.ViewHoler viewHoler;
    boolean falg = false;

    public FilterWorkLocationAdapter(ArrayList<PTWLocationListResultBean.ResultBean> proList) {
        this.proList =proList;
    }

    @Override public int getCount() {
        return proList.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.filter_item, parent, false);
            viewHoler=new FilterWorkLocationAdapter.ViewHoler();
            convertView.setTag(viewHoler);
        }else{
            viewHoler=(FilterWorkLocationAdapter.ViewHoler) convertView.getTag();
        }

        // The text view is looked up on every bind, and the holder only stores the latest lookup.
        viewHoler.textView=(TextView) convertView.findViewById(R.id.tv_unitText);
        Utils.GetSystemCurrentVersion();
        // For example, block "A" and region "B2" show as "A--B2", and a null part prints as
        // "null".
        viewHoler.textView.setText(proList.get(position).getBlock()+"--"+proList.get(position).getSecondary_region());

        return convertView;
    }
    class ViewHoler{
        TextView textView;
    }

}
