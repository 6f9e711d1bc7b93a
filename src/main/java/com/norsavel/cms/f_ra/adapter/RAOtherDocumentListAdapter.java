/*
 * Shows the other-document entries as rows of the shared text_item layout, one row per bean in the
 * supplied list. Each row shows the entry's document name and hides its triangle image, and a
 * recycled row gets its holder back from the view tag.
 */
package com.norsavel.cms.f_ra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_ra.bean.RAOtherDocumentBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class RAOtherDocumentListAdapter extends BaseAdapter{

    private final List<RAOtherDocumentBean> proList;
    ViewHoler viewHoler;
    boolean falg=false;
    /**
     * The caller's list is kept as given, and getCount and getView read it on every call, so it
     * must stay non-null for the adapter's whole life.
     */
    public RAOtherDocumentListAdapter(List<RAOtherDocumentBean> proList) {
        this.proList = proList;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int i) {
        return proList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            view = from.inflate(R.layout.text_item, viewGroup, false);
            viewHoler = new ViewHoler();
            view.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) view.getTag();
        }
        // Both views are looked up again on every bind, including for recycled rows, so the
        // holder's fields always point at the current row's views.
        viewHoler.textView=view.findViewById(R.id.unitText);
        viewHoler.textView.setText(proList.get(i).getOther_document_name());
        viewHoler.imageView=view.findViewById(R.id.triangle_img);
        viewHoler.imageView.setVisibility(View.GONE);

        return view;
    }

    class ViewHoler {
        TextView numTextView;
        TextView textView;
        ImageView imageView;
    }


}
