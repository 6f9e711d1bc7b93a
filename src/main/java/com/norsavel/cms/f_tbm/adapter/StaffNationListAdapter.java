/*
 * Adapts a list of StaffNationBean objects for a ListView, one row per bean, showing each bean's
 * nation and count in the row's two text views. getView inflates staff_nation_item only when no
 * recycled view is offered; otherwise it reuses the ViewHolder stored in the view's tag.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_tbm.bean.StaffNationBean;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 自定义Adapter
 */
public class StaffNationListAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private final List<StaffNationBean> memberBeansList;

    /**
     * 自定义的构造函数
     */
    public StaffNationListAdapter(List<StaffNationBean> memberBeansList) {
        this.memberBeansList = memberBeansList;
    }

    /**
     * adapter中数据集的个数
     *
     * @return
     */
    @Override
    public int getCount() {
        return memberBeansList.size();
    }

    /**
     * 获得某一位置的数据
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers that need the bean must look it up
        // in the list they passed in.
        return position;
    }

    /**
     * 获得唯一标识
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Item view 的视图
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            //Item通过布局渲染进来
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.staff_nation_item, null);
            holder.textView1 = (TextView) convertView.findViewById(R.id.seq);
            holder.textView2 = (TextView) convertView.findViewById(R.id.name);
            //赋值ConvertView
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind rewrites both texts and the background, so a recycled row keeps nothing from
        // its previous position.
        StaffNationBean memberBeans = memberBeansList.get(position);
        // The seq view gets the nation and the name view gets the count.
        holder.textView1.setText(memberBeans.getNation());
        holder.textView2.setText(memberBeans.getCount());
        convertView.setBackgroundColor(Color.TRANSPARENT);//设置透明背景
        return convertView;
    }

    class ViewHolder {
        public TextView textView1;
        public TextView textView2;
    }
}
