/*
 * Binds a list of accident personnel to rows of the new_members_item1 layout, each row showing a
 * person's user id and user name. The caller's list is kept by reference, so changes to it show
 * once the adapter is told its data changed; item ids are simply positions.
 */
package com.norsavel.cms.f_accident.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentPerListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; it must be non-null because getCount reads its size.
     */
    private final ArrayList<AccidentPersonnelBean.ResultBean> persons;

    public AccidentPerListAdapter(ArrayList<AccidentPersonnelBean.ResultBean> persons) {
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int i) {
        return persons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a row is inflated and its text views cached in a ViewHolder tag only
        // when no view is passed in, otherwise the cached holder is reused and no lookups are
        // repeated.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_members_item1, null);
            holder.seqText = (TextView) view.findViewById(R.id.seq);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The view with id seq receives the user id, not a running number.
        holder.seqText.setText(persons.get(i).getUser_id());
        holder.nameText.setText(persons.get(i).getUser_name());
        // Resets the background on every bind so a recycled row never keeps a color it carried
        // before.
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    class ViewHolder {
        public TextView seqText;
        public TextView nameText;
    }
}
