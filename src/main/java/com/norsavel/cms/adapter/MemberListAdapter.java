/*
 * Lists the members from a PTWMemberBean list in a ListView, each row showing a 1-based sequence
 * number and the user name with a role name in brackets. The language is read once in the
 * constructor, so only a new adapter sees a language change. getView reuses rows through a
 * ViewHolder stored in each view's tag.
 */
package com.norsavel.cms.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    private final List<PTWMemberBean> memberBeansList;
    private int appLan;

    public MemberListAdapter(List<PTWMemberBean> memberBeansList) {
        this.memberBeansList = memberBeansList;
        appLan = Utils.GetSystemCurrentVersion();
    }

    @Override
    public int getCount() {
        return memberBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers get an Integer back.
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
            // Inflated with a null parent, so layout params from the root of members_item1 are not
            // applied to the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_item1, null);
            viewHolder.textView1 = (TextView) convertView.findViewById(R.id.seq);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1".
        viewHolder.textView1.setText(position + 1 + "");
        // A value of 0 selects the Cn role name and any other value the En one, giving a label
        // such as "name(role)".
        if (appLan == 0) {
            viewHolder.textView2.setText(memberBeansList.get(position).getUserName() + "(" + memberBeansList.get(position).getRoleNameCn() + ")");
        } else {
            viewHolder.textView2.setText(memberBeansList.get(position).getUserName() + "(" + memberBeansList.get(position).getRoleNameEn() + ")");
        }
        // Reset on every bind, so reused rows get it too.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
