/*
 * Shows a two-level expandable list of people grouped by contractor. Each SafePersonInBean1 in the
 * supplied list is a group, titled with its contractor name. Each entry of that group's
 * getSafePersonBean2List is a child row showing a user name with a role name in brackets. Group
 * and child rows inflate the same text_item layout and share one holder class; child rows hide the
 * triangle, indent the text and use a darker, smaller style. The list is held by reference, so
 * each count or bind reads its current contents.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class PersonReviewByExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * Outer list: its order gives the group positions, and each element's inner list gives that
   * group's child positions.
   */
  private final List<SafePersonInBean1> SafePersonInBean1List;

  Context context;

  /**
   * Holder of the row being bound; getGroupView and getChildView both overwrite it on every call,
   * so it is only meaningful inside one of those calls.
   */
  private TitleViewHoler titleViewHoler;

  public PersonReviewByExpandableAdapter(List<SafePersonInBean1> SafePersonInBean1List, Context context) {
    this.SafePersonInBean1List = SafePersonInBean1List;
    this.context = context;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return null;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // The child count is the size of the group's inner list, so a group with an empty list expands
    // to no rows.
    return SafePersonInBean1List.get(groupPosition).getSafePersonBean2List().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    // No group object is exposed; the views read the outer list directly by position.
    return null;
  }

  @Override
  public int getGroupCount() {
    return SafePersonInBean1List.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent,false);
      // On a row's first use the holder looks up the three views once and is stored as the tag, so
      // a recycled row skips the lookups.
      convertView.setTag(titleViewHoler = new TitleViewHoler(convertView));
    } else {
      titleViewHoler = (TitleViewHoler) convertView.getTag();
    }

    // The selected state follows isExpanded and is set on every bind, because a recycled row may
    // still carry the state of another group.
    titleViewHoler.triangleImg.setSelected(isExpanded);

    titleViewHoler.titleText.setText(SafePersonInBean1List.get(groupPosition).getContractor_name());
    titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.black_textcolor_666666));

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
      convertView.setTag(titleViewHoler = new TitleViewHoler(convertView));
    } else {
      titleViewHoler = (TitleViewHoler) convertView.getTag();
    }

    // These style settings run on every bind, so a recycled child row ends up with the same look
    // whatever it showed before.
    titleViewHoler.triangleImg.setVisibility(View.GONE);
    // A left padding of 50 pixels indents children under their group title; setPadding takes raw
    // pixels.
    titleViewHoler.titleText.setPadding(50, 0, 0, 0);
    titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.black_textcolor_333333));
    // The single-argument setTextSize uses scaled pixels, so this is 14sp.
    titleViewHoler.titleText.setTextSize(14);

    // 中文环境显示中文角色名，否则显示英文角色名
    if (Utils.GetSystemCurrentVersion() == 0) {
      // The text reads "user_name (role_name)", so user "A" with role "B" gives "A (B)"; the else
      // branch builds the same shape with the English role name.
      titleViewHoler.titleText.setText(SafePersonInBean1List.get(groupPosition).getSafePersonBean2List().get(childPosition).getUser_name() + " (" + SafePersonInBean1List.get(groupPosition).getSafePersonBean2List().get(childPosition).getRole_name() + ")");
    } else {
      titleViewHoler.titleText.setText(SafePersonInBean1List.get(groupPosition).getSafePersonBean2List().get(childPosition).getUser_name() + " (" + SafePersonInBean1List.get(groupPosition).getSafePersonBean2List().get(childPosition).getRole_name_en() + ")");
    }
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }


  class TitleViewHoler {
    TextView titleText;
    View item;
    ImageView triangleImg;

    /**
     * The ids are looked up in the inflated text_item layout; any id absent from it leaves that
     * field null.
     */
    public TitleViewHoler(View view) {
      titleText = (TextView) view.findViewById(R.id.unitText);
      item = view.findViewById(R.id.view);
      triangleImg = (ImageView) view.findViewById(R.id.triangle_img);
    }
  }
}
