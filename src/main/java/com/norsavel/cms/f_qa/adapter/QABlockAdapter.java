/*
 * Adapts a list of work locations for an AdapterView, showing each row as its block and secondary
 * region joined by "--", with the row's triangle image hidden.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAWorkLocationResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class QABlockAdapter extends BaseAdapter{
    private final List<QAWorkLocationResultBean.ResultBean> progromBlockBeanList;
    /**
     * A single field reused as scratch on each getView call; the tag on the view tells a fresh
     * inflate apart from a recycled row.
     */
    ViewHoler viewHoler;
    public QABlockAdapter( List<QAWorkLocationResultBean.ResultBean> progromBlockBeanList) {
        this.progromBlockBeanList=progromBlockBeanList;
    }

    @Override
    public int getCount() {
        return progromBlockBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        }else {
            viewHoler = (ViewHoler)convertView.getTag();
        }
        viewHoler.textView = (TextView)convertView.findViewById(R.id.unitText);
        // Example: block "A" and secondary region "2" display as "A--2".
        viewHoler.textView.setText(progromBlockBeanList.get(position).getBlock()+"--"+progromBlockBeanList.get(position).getSecondary_region());
        viewHoler.imageView = (ImageView)convertView.findViewById(R.id.triangle_img);
        // Hidden on every bind, so recycled rows never show the triangle.
        viewHoler.imageView.setVisibility(View.GONE);

        return convertView;
    }
    class ViewHoler{
        TextView  textView,numTextView;
        ImageView imageView;
    }
}
