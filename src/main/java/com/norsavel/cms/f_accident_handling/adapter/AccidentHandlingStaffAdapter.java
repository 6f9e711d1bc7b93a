/*
 * Plain BaseAdapter that lists staff members by name, English role name and company, reusing row
 * views through a ViewHolder kept in each view's tag. The list is held by reference and read at
 * bind time, so each row shows the list's contents at that moment.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentHandlingStaffAdapter extends BaseAdapter {
    private final ArrayList<SafePersonInBean1> memberBeansList;

    public AccidentHandlingStaffAdapter(ArrayList<SafePersonInBean1> userBeanList) {
        this.memberBeansList = userBeanList;
    }

    @Override
    public int getCount() {
        return memberBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the member bean, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its three text views looked up only when no recycled view is
        // supplied; otherwise they are taken from the tag.
        if (convertView == null) {
            // 获得ViewHolder对象
            viewHolder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_a_h_member_item, null);
            // 初始化组件
            viewHolder.tv_role_name = (TextView) convertView.findViewById(R.id.tv_role_name);
            viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.textView2 = (TextView) convertView.findViewById(R.id.name);
            // 给converview设置标签

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 给控件添值
        viewHolder.textView2.setText(memberBeansList.get(position).getUser_name());
        // The English role name is used here regardless of any language setting.
        viewHolder.tv_role_name.setText(memberBeansList.get(position).getRole_name_en());
        viewHolder.tv_company.setText(memberBeansList.get(position).getCompany_name());
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_role_name;
        public TextView tv_company;
        public TextView textView2;
    }
}
