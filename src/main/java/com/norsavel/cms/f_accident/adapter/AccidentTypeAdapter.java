/*
 * Lists accident types as single text rows, choosing the plain or _en type name from the value of
 * Utils.GetSystemCurrentVersion. It reuses the text_item layout and hides that layout's arrow
 * image, since these rows do not expand.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_accident.bean.AccidentTypeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class AccidentTypeAdapter extends BaseAdapter {
    private final List<AccidentTypeResultBean.ResultBean> proList;
    /**
     * Shared holder field reassigned on each getView; it reflects only the last bound row.
     */
    ViewHoler viewHoler;
    boolean falg=false;

    public AccidentTypeAdapter(List<AccidentTypeResultBean.ResultBean> proList) {
        this.proList = proList;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        return proList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // Views are looked up again on every bind rather than once at inflation, so the holder's
        // fields always point into the row being returned.
        viewHoler.textView = (TextView) convertView.findViewById(R.id.unitText);
        // A return value of 0 selects type_name; any other value selects type_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            viewHoler.textView.setText(proList.get(position).getType_name());//标题
        } else {
            viewHoler.textView.setText(proList.get(position).getType_name_en());//标题
        }

        viewHoler.imageView = (ImageView) convertView.findViewById(R.id.triangle_img);
        // Hidden on every bind because text_item carries an arrow image that has no use in a flat
        // list.
        viewHoler.imageView.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHoler {
        TextView textView;
        ImageView imageView;
        TextView numTextView;

    }
}
