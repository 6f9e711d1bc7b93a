/*
 * Shows the document list of a B-type safety check detail, one row per DocListBean showing its
 * doc_name.
 */
package com.norsavel.cms.f_safecheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafeCheckBTypeDetailResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class TrainingMeetingFilesBTypeAdapter extends BaseAdapter {

    private final ArrayList<SafeCheckBTypeDetailResultBean.ResultBean.DocListBean> allFiles;

    public TrainingMeetingFilesBTypeAdapter(ArrayList<SafeCheckBTypeDetailResultBean.ResultBean.DocListBean> allFiles) {
        this.allFiles = allFiles;
    }

    @Override
    public int getCount() {
        return allFiles.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike the member adapters, this returns the bean at that index.
        return allFiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoler viewHoler;
        // Only the holder is created here; its TextView is looked up below on every bind.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_meet_files_item, viewGroup,false);
            viewHoler = new ViewHoler();
            view.setTag(viewHoler);
        }else {
            viewHoler = (ViewHoler) view.getTag();
        }
        // Runs for new and recycled rows alike, so tvDoc always points into the view being bound.
        viewHoler.tvDoc = (TextView) view.findViewById(R.id.tv_doc);

        viewHoler.tvDoc.setText(allFiles.get(i).getDoc_name());

        return view;
    }

    class ViewHoler {
        TextView tvDoc;
    }
}
