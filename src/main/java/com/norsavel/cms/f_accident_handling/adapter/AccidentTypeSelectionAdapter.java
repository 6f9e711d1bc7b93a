/*
 * Lists accident types for selection, showing only each guide entry's name in a reused
 * photo-selection row layout, with a ViewHolder in the view's tag so each row is inflated only
 * once.
 */
package com.norsavel.cms.f_accident_handling.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_accident_handling.bean.AccidentHandingGuideBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class AccidentTypeSelectionAdapter extends BaseAdapter {
    private final ArrayList<AccidentHandingGuideBean> mGuideList;
    public AccidentTypeSelectionAdapter(ArrayList<AccidentHandingGuideBean> mGuideList) {
        this.mGuideList = mGuideList;
    }
    @Override
    public int getCount() {
        return mGuideList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the guide bean at that position, so a selection callback can get the chosen
        // entry from the adapter.
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Rows are recycled: findViewById runs only for newly inflated views, and reused views
        // take their cached holder from the tag.
        if (convertView == null) {
            // 获取ViewHolder对象
            viewHolder = new ViewHolder();
            // 根据layout文件实例化view
            convertView = View.inflate(parent.getContext(),
                    R.layout.photo_selection_item, null);
            // 初始化组件
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_photo_selection);

            // 设置一个特殊值，方便后期重用
            convertView.setTag(viewHolder);
        } else {
            // 被使用过的，重复使用
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the name is bound; the bean's icon is not used here.
        String name = mGuideList.get(position).getName();
        viewHolder.name.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
