/*
 * Shows a flat list of project names, one text_item row per QueryProjectListResultBean.ResultBean.
 * The triangle image is hidden on every bind. The message list passed in is stored alongside the
 * projects, but getView reads only the project list. Rows are recycled through a holder kept in
 * the view tag.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.MsgList;
import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档管理--工程adapter
 */

public class QADocumentProjectAdapter extends BaseAdapter {

  private final List<QueryProjectListResultBean.ResultBean> proList;
  private final ArrayList<MsgList> msgList;

  ViewHoler viewHoler;

  public QADocumentProjectAdapter(List<QueryProjectListResultBean.ResultBean> proList, ArrayList<MsgList> msgList) {
    this.proList = proList;
    this.msgList = msgList;
  }

  @Override
  public int getCount() {
    return proList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the project bean at that position, so a caller can read the chosen project's data.
    return proList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent,false);
      // The holder is created empty, and the lookups below fill it on each bind.
      convertView.setTag(viewHoler = new ViewHoler());
    } else {
      viewHoler = (ViewHoler) convertView.getTag();
    }
    viewHoler.textView = convertView.findViewById(R.id.unitText);
    // The row text is the project's program name, and positions follow the order of proList.
    viewHoler.textView.setText(proList.get(position).getProgram_name());

    viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
    viewHoler.imageView.setVisibility(View.GONE);

    // The num_text view is found and kept on the holder; getView sets no text on it.
    viewHoler.numTextView = convertView.findViewById(R.id.num_text);

    return convertView;
  }

  class ViewHoler {
    TextView textView;
    ImageView imageView;
    TextView numTextView;
  }
}
