/*
 * Shows contractors as expandable groups in an ExpandableListView, each opening to its persons in
 * charge. Group and child rows inflate the same text_item layout. A group row shows the contractor
 * name and a triangle whose selected state follows expansion. A child row hides the triangle and
 * shows the user name with a role name chosen by language. Both methods keep the holder in the
 * view's tag and also in the shared titleViewHoler field, so the field holds the holder of the
 * last row bound.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.PersonInChargeBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class PersonInChargeExpandableAdapter extends BaseExpandableListAdapter {
    private final List<PersonInChargeBean> personInChargeBeanList;
    private TitleViewHoler titleViewHoler;
    Context context;

    public PersonInChargeExpandableAdapter(List<PersonInChargeBean> personInChargeBeanList, Context context) {
        this.personInChargeBeanList = personInChargeBeanList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return personInChargeBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children come from that bean's nested list, so that list's size is the child
        // count.
        return personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup, getChild and the id methods return null or 0 for every row. With hasStableIds
        // false, the list does not rely on these ids.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
            titleViewHoler = new TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        } else {
            titleViewHoler = (TitleViewHoler) convertView.getTag();
        }
        // The triangle is selected while the group is expanded, so its drawable state tracks
        // expansion.
        titleViewHoler.triangleImg.setSelected(isExpanded);
        titleViewHoler.titleText.setText(personInChargeBeanList.get(groupPosition).getContractorName());
        // Group text uses the lighter 666666 colour, and child rows use 333333.
        titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.black_textcolor_666666));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
            titleViewHoler = new TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        } else {
            titleViewHoler = (TitleViewHoler) convertView.getTag();
        }
        titleViewHoler.triangleImg.setVisibility(View.GONE);
        // setPadding takes pixels, so this indents the child by 50 px. The one-argument
        // setTextSize takes sp, so the child text is 14 sp.
        titleViewHoler.titleText.setPadding(50, 0, 0, 0);
        titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.black_textcolor_333333));
        titleViewHoler.titleText.setTextSize(14);
        // A value of 0 uses getRoleName and any other value uses getRoleNameEn, giving a label
        // such as "name (role)".
        if (Utils.GetSystemCurrentVersion() == 0) {

            titleViewHoler.titleText.setText(personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPosition).getUserName() + " (" + personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPosition).getRoleName() + ")");
        } else {
            titleViewHoler.titleText.setText(personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPosition).getUserName() + " (" + personInChargeBeanList.get(groupPosition).getPersonInChargeBeanList().get(childPosition).getRoleNameEn() + ")");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    class TitleViewHoler {
        TextView titleText;
        View item;
        ImageView triangleImg;

        public TitleViewHoler(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.unitText);
            item = itemView.findViewById(R.id.view);
            triangleImg = (ImageView) itemView.findViewById(R.id.triangle_img);
        }
    }
}
