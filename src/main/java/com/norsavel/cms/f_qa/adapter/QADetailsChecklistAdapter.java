/*
 * Shows each checklist form of a QA record as a list row with its form title and a delete icon.
 * The caller supplies the list and registers an OnChildDelItemClick. A tap on a row's delete icon
 * reports that row's position, and changing the list and refreshing the adapter is left to the
 * caller.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QADetailsResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class QADetailsChecklistAdapter extends BaseAdapter {
    private final List<QADetailsResultBean.ResultBean.FormDataBean> mQAChecklistDatas;
    private OnChildDelItemClick onItemClick;

    public QADetailsChecklistAdapter(List<QADetailsResultBean.ResultBean.FormDataBean> mQAChecklistDatas) {
        this.mQAChecklistDatas = mQAChecklistDatas;
    }

    @Override
    public int getCount() {
        return mQAChecklistDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mQAChecklistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        if (convertView == null) {
            // A new row view gets a fresh holder stored as its tag, so a recycled view reuses the
            // same holder object; its views are still looked up again on every bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_details_qa_checklist_item1, parent, false);
            viewHoler = new ViewHoler();
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        viewHoler.tvDoc = (TextView) convertView.findViewById(R.id.tv_doc);
        viewHoler.tvDoc.setText(mQAChecklistDatas.get(position).getForm_title());

        viewHoler.ivPdfDel = (ImageView) convertView.findViewById(R.id.iv_pdf_del);
        // A new listener is set on every bind so it captures this bind's position. onItemClick is
        // read at tap time, so a callback registered after binding still fires.
        viewHoler.ivPdfDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(position);
                }
            }
        });
        return convertView;
    }

    public void SetOnChildDelItemClik(OnChildDelItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnChildDelItemClick {
        void itemClick(int pos);
    }

    class ViewHoler {
        TextView tvDoc;
        ImageView ivPdfDel;
    }
}
