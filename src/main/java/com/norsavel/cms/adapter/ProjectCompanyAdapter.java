/*
 * Shows a flat list of contractor names, one text_item row per
 * ProjectCompanyResultBean.ResultBean. The row's triangle image is hidden on every bind. Rows are
 * recycled through a holder stored in the view tag.
 */
package com.norsavel.cms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.ProjectCompanyResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class ProjectCompanyAdapter extends BaseAdapter {

  private final List<ProjectCompanyResultBean.ResultBean> proList;

  boolean falg = false;

  /**
   * Shared holder that is reassigned on every getView call; it refers to the row being bound only
   * during that call.
   */
  ViewHoler viewHoler;

  public ProjectCompanyAdapter(List<ProjectCompanyResultBean.ResultBean> proList) {
    this.proList = proList;
  }

  @Override
  public int getCount() {
    return proList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the bean at that position, so a caller can read the chosen contractor's data.
    return proList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item,parent, false);
      convertView.setTag(viewHoler = new ViewHoler());
    } else {
      viewHoler = (ViewHoler) convertView.getTag();
    }
    // The holder is created empty, so its views are looked up here on every bind rather than once
    // when the row is inflated.
    viewHoler.textView = convertView.findViewById(R.id.unitText);
    viewHoler.textView.setText(proList.get(position).getContractor_name());

    viewHoler.imageView = convertView.findViewById(R.id.triangle_img);
    // The text_item layout carries a triangle image that this flat list does not use, so it is
    // hidden each time a row is bound.
    viewHoler.imageView.setVisibility(View.GONE);
    return convertView;
  }

  class ViewHoler {
    TextView textView;
    ImageView imageView;
    TextView numTextView;
  }
}
