/*
 * Lists the safety team of a B-type safety check detail, one row per member with the user id in
 * the seq field and the user name beside it.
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

public class SafeMemberListInspectedByAdapter extends BaseAdapter {
    private final List<SafeCheckBTypeDetailResultBean.ResultBean.SafetyTeamBean> memberBeansList;

    public SafeMemberListInspectedByAdapter(List<SafeCheckBTypeDetailResultBean.ResultBean.SafetyTeamBean> memberBeansList) {
        this.memberBeansList = memberBeansList;
    }

    @Override
    public int getCount() {
        return memberBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the SafetyTeamBean.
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
            // A null parent means layout parameters on the row's root element in the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_item, null);
            viewHolder.textView1 = convertView.findViewById(R.id.seq);
            viewHolder.textView2 = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike the person-liable list, the first column shows getUser_id rather than a running
        // number.
        viewHolder.textView1.setText(memberBeansList.get(position).getUser_id());
        viewHolder.textView2.setText(memberBeansList.get(position).getUser_name());

        // Resets the background on each bind so a recycled row shows transparent.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    /**
     * Caches the two row TextViews in the row's tag, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
