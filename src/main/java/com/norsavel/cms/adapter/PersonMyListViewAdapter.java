/*
 * Lists SafePersonInBean1 entries in a ListView, one row per person with a 1-based sequence number
 * and the user name. Rows are reused through a ViewHolder stored in each view's tag.
 */
package com.norsavel.cms.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class PersonMyListViewAdapter extends BaseAdapter {
    private final ArrayList<SafePersonInBean1> safePersonInBeans_2;

    public PersonMyListViewAdapter(final ArrayList<SafePersonInBean1> safePersonInBeans_2) {
        this.safePersonInBeans_2 = safePersonInBeans_2;
    }

    @Override
    public int getCount() {
        return safePersonInBeans_2.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, while getItemId returns the position.
        return safePersonInBeans_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params from the root of members_item are not
            // applied to the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_item, null);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.seq);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Java evaluates left to right, so position + 1 is added before the conversion to text:
        // position 2 shows "3".
        viewHolder.textView1.setText(position+1 + "");
        viewHolder.textView2.setText(safePersonInBeans_2.get(position).getUser_name());
        // Reset on every bind, so reused rows get it too.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
