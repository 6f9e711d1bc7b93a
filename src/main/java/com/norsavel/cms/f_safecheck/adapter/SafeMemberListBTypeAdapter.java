/*
 * Lists the person-liable entries of a B-type safety check detail as numbered rows, each showing
 * its one-based position and the user's name.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class SafeMemberListBTypeAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to the list show up once the adapter is
     * notified.
     */
    private final List<SafeCheckBTypeDetailResultBean.ResultBean.PersonLiableListBean> memberBeansList;

    public SafeMemberListBTypeAdapter(List<SafeCheckBTypeDetailResultBean.ResultBean.PersonLiableListBean> memberBeansList) {
        this.memberBeansList = memberBeansList;
    }

    @Override
    public int getCount() {
        return memberBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean.
        return position;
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
            // Inflated with a null parent, so layout parameters on the row's root element in the
            // XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_item, null);
            viewHolder.textView1 = convertView.findViewById(R.id.seq);
            viewHolder.textView2 = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position is zero-based, so the first row reads 1; appending the empty string turns the
        // number into text, so setText gets a string rather than a resource id.
        viewHolder.textView1.setText(position + 1 + "");
        viewHolder.textView2.setText(memberBeansList.get(position).getUser_name());

        // The background is reset on each bind, so a recycled row shows transparent.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
