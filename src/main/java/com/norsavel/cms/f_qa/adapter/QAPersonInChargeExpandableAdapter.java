/*
 * Shows persons in charge grouped by contractor in an ExpandableListView. Each ResultBean is a
 * group titled with its contractor name, and each entry of its list is a child showing the user
 * name with the role in brackets. Groups and children inflate the same text_item layout and
 * TitleViewHoler; child rows restyle it with a hidden triangle, a left indent, gray color and
 * smaller text. The role shown follows the system version: role_name for version 0 and
 * role_name_en otherwise.
 */
package com.norsavel.cms.f_qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAPersonInChargeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class QAPersonInChargeExpandableAdapter extends BaseExpandableListAdapter {
    private final List<QAPersonInChargeResultBean.ResultBean> personInChargeBeanList;

    /**
     * A scratch holder reassigned on every group or child bind; it carries no state between calls.
     */
    private TitleViewHoler titleViewHoler;
    Context context;

    public QAPersonInChargeExpandableAdapter(List<QAPersonInChargeResultBean.ResultBean> personInChargeBeanList,Context context) {
        this.personInChargeBeanList = personInChargeBeanList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return personInChargeBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return personInChargeBeanList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        // The triangle icon's selected state follows expansion, so its drawable can show the group
        // as open or closed.
        titleViewHoler.triangleImg.setSelected(isExpanded);
        titleViewHoler.titleText.setText( personInChargeBeanList.get(groupPosition).getContractor_name());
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
        // Child styling is applied on every bind: a left padding of 50 pixels, gray text, and a
        // size of 14 in setTextSize's default unit, sp.
        titleViewHoler.triangleImg.setVisibility(View.GONE);
        titleViewHoler.titleText.setPadding(50, 0, 0, 0);
        titleViewHoler.titleText.setTextColor(context.getResources().getColor(R.color.gray));
        titleViewHoler.titleText.setTextSize(14);
        if (Utils.GetSystemCurrentVersion() == 0) {
            titleViewHoler.titleText.setText(personInChargeBeanList.get(groupPosition).getList().get(childPosition).getUser_name() + " (" + personInChargeBeanList.get(groupPosition).getList().get(childPosition).getRole_name() + ")");

        } else {
            titleViewHoler.titleText.setText(personInChargeBeanList.get(groupPosition).getList().get(childPosition).getUser_name() + " (" + personInChargeBeanList.get(groupPosition).getList().get(childPosition).getRole_name_en() + ")");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so the list delivers taps on person rows to a child click
        // listener.
        return true;
    }

    /**
     * Looks up the title text, the item view and the triangle icon once per inflated view.
     */
    class TitleViewHoler {
        ImageView triangleImg;
        TextView titleText;
        View item;
        public TitleViewHoler(View convertView) {
            titleText = (TextView) convertView.findViewById(R.id.unitText);
            item = convertView.findViewById(R.id.view);
            triangleImg = (ImageView) convertView.findViewById(R.id.triangle_img);
        }
    }
}
