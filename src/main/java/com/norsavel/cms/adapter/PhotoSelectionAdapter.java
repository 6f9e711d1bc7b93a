/*
 * Lists labels from an array of string resource ids, turning each id into text from the parent's
 * resources when its row is bound.
 */
package com.norsavel.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaro.oa1.R;

public class PhotoSelectionAdapter extends BaseAdapter {
  private final int[] strs;

  public PhotoSelectionAdapter(int[] strs) {
    this.strs = strs;
  }


  @Override public int getCount() {
    return strs.length;
  }

  /**
   * Returns the resource id itself, boxed as an Integer, not the resolved text.
   */
  @Override public Object getItem(int position) {
    return strs[position];
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    View view = convertView;

    // A new row gets a holder with its TextView cached in the tag; recycled rows reuse that
    // holder.
    if (view == null) {
      holder = new ViewHolder();
      view = View.inflate(parent.getContext(), R.layout.photo_selection_item,null);
      holder.name = (TextView) view.findViewById(R.id.tv_photo_selection);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    // The id is resolved at bind time, so the text follows the current configuration; an id that
    // is not a string resource throws Resources.NotFoundException.
    String zfCompanyName = parent.getContext().getResources().getString(strs[position]);



    holder.name.setText(zfCompanyName);

    return view;
  }

  class ViewHolder {
    TextView name;
  }

}
