/*
 * Shows one row per PdfBean in a ListView, labelled with its PDF name, and reuses rows through a
 * ChildrenViewHoler kept in each view's tag.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.bean.PdfBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class PDFPathAdapter extends BaseAdapter {
    List<PdfBean> pdfBeanList;

    @Override
    public int getCount() {
        return pdfBeanList.size();
    }

    public PDFPathAdapter(List<PdfBean> pdfBeanList) {
        this.pdfBeanList = pdfBeanList;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so a caller that needs the
        // bean has to look it up by position in its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildrenViewHoler childrenViewHoler;
        if (convertView == null) {
            // Passing the parent with false applies the row's layout params without attaching it.
            // The ListView does the attaching.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ra_item, parent, false);
            childrenViewHoler = new ChildrenViewHoler(convertView);
            convertView.setTag(childrenViewHoler);
        } else {
            childrenViewHoler = (ChildrenViewHoler) convertView.getTag();
        }
        childrenViewHoler.tvTitle.setText(pdfBeanList.get(position).getPdfName());
        return convertView;
    }

    /**
     * Holds the title view found once per inflated row, so a reused row skips the lookup.
     */
    static class ChildrenViewHoler {
        TextView tvTitle;
        public ChildrenViewHoler(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_doc);
        }
    }
}
