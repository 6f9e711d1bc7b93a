/*
 * Fills a list with one text row per accident person in the photo_selection_item layout, showing
 * only the user name. Rows are recycled through a tag-held ViewHolder, and positions double as
 * item ids.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentPersonnelBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class AccidentPersonSelectAdapter extends BaseAdapter {

    /**
     * Kept by reference and package-visible; getCount and getView read it directly, so it must
     * stay non-null.
     */
    List<AccidentPersonnelBean.ResultBean> accident_person;

    public AccidentPersonSelectAdapter(List<AccidentPersonnelBean.ResultBean> accident_person) {
        this.accident_person = accident_person;
    }

    @Override
    public int getCount() {
        return accident_person.size();
    }

    @Override
    public Object getItem(int position) {
        return accident_person.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.photo_selection_item, null);
            viewHolder.name = convertView.findViewById(R.id.tv_photo_selection);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The name is set on every call, because a recycled row still holds the previous person's
        // name.
        viewHolder.name.setText(accident_person.get(position).getUser_name());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
