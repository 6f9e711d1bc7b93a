/*
 * Shows inspection-type result beans as one text row each, for picking an inspection type from a
 * list. getCount returns the list size. getView inflates or reuses a text_item row, writes the
 * plain or the _en type name into unitText, and hides the triangle image.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfInspectionResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * 检查类型选项  Type of inspection selection
 */
public class TypeOfInspectionAdapter extends BaseAdapter {

    private final List<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> proList;


    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView follow later
     * changes to it.
     */
    public TypeOfInspectionAdapter(List<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> resultBeans) {
        this.proList = resultBeans;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    ViewHoler viewHoler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            // The holder is stored as the tag here so that a recycled row arriving as convertView
            // gets the same holder back.
            convertView.setTag(viewHoler = new ViewHoler());
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.textView = (TextView) convertView.findViewById(R.id.unitText);
        // When this returns 0 the row shows getType_name; for any other value it shows
        // getType_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHoler.textView.setText(proList.get(position).getType_name());
        } else {
            viewHoler.textView.setText(proList.get(position).getType_name_en());
        }

        viewHoler.imageView = (ImageView) convertView.findViewById(R.id.triangle_img);
        // Hidden with GONE, which removes the image from the row layout entirely.
        viewHoler.imageView.setVisibility(View.GONE);
        return convertView;


    }

    class ViewHoler {
        TextView textView;
        TextView numTextView;
        ImageView imageView;
    }
}
