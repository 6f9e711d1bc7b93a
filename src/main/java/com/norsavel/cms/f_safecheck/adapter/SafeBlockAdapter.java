/*
 * Shows a list of plain strings in text_item rows, one string per row, with the row's triangle
 * image hidden. getView reuses a holder tagged on recycled views, but looks up both child views
 * again on each bind.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.oa1.R;

import java.util.List;

public class SafeBlockAdapter  extends BaseAdapter {

    private final List<String> progromBlockBeanList;
    ViewHoler viewHoler;
    /**
     * Stores the list by reference; the row count is its size.
     */
    public SafeBlockAdapter(List<String> progromBlockBeanList){
        this.progromBlockBeanList = progromBlockBeanList;
    }

    @Override
    public int getCount() {
        return progromBlockBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item,viewGroup,false);
            viewHoler=new ViewHoler();
            view.setTag(viewHoler);
        }else{
            viewHoler= (ViewHoler) view.getTag();
        }
        viewHoler.textView=(TextView) view.findViewById(R.id.unitText);
        viewHoler.textView.setText(progromBlockBeanList.get(i));
        viewHoler.imageView=view.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);
        return view;
    }

    class  ViewHoler{
        ImageView imageView;
        TextView numTextView;
        TextView textView;

    }
}
