/*
 * Shows testimonies as rows of name, position and statement from a list of TestimonyBean, reused
 * through a tag-held ViewHolder. The position text is always role_name_en, with no check of the
 * system version.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.TestimonyBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class TestimonyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; it must be non-null because getCount reads its size.
     */
    private final List<TestimonyBean> testimonyList;

    public TestimonyAdapter(List<TestimonyBean> testimonyList) {
        this.testimonyList = testimonyList;
    }

    @Override
    public int getCount() {
        return testimonyList.size();
    }

    @Override
    public Object getItem(int position) {
        return testimonyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached, since the list view
            // adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_testimony_lv_item, parent, false);
            viewHolder = new ViewHolder();
            //把布局中的控件修改内容，填进去
            viewHolder.Name = convertView.findViewById(R.id.name);
            viewHolder.Position = convertView.findViewById(R.id.position);
            viewHolder.Testimony = convertView.findViewById(R.id.testimony);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled row shows nothing left over from
        // its previous testimony.
        viewHolder.Name.setText(testimonyList.get(position).getUser_name());
        viewHolder.Position.setText(testimonyList.get(position).getRole_name_en());
        viewHolder.Testimony.setText(testimonyList.get(position).getConfession());
        return convertView;
    }

    //声明控件
    class ViewHolder {
        TextView Name;
        TextView Position;
        TextView Testimony;
    }

}
