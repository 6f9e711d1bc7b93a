/*
 * Lists DocBean entries by document name in train_meet_files_item rows. Unlike the other
 * BaseAdapters in this package, getItem returns the actual bean and getItemId the position, so
 * AdapterView click callbacks can read the clicked document directly.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsavel.cms.interfaces.model.DocBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class TrainingMeetingFilesAdapter extends BaseAdapter {
    private final ArrayList<DocBean> allFiles;

    public TrainingMeetingFilesAdapter(ArrayList<DocBean> allFiles){
        this.allFiles = allFiles;
    }

    @Override
    public int getCount() {
        return allFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return allFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A local holder, so nothing from one getView call outlives it.
        ViewHoler viewHoler;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_meet_files_item, parent,false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        }else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // The view is looked up on every call, reused rows included, before its text is replaced
        // with the current document name.
        viewHoler.tvDoc = (TextView) convertView.findViewById(R.id.tv_doc);
        viewHoler.tvDoc.setText(allFiles.get(position).getDocName());

        return convertView;
    }

    static class ViewHoler{
        TextView tvDoc;
    }
}
