/*
 * Feeds a two-level expandable list from a list of result beans. Each bean is one group row
 * showing its name, and each entry of that bean's inner list is one child row showing a type name.
 * Group and child rows inflate the same text_item layout and reuse a holder kept in the view's
 * tag. Child rows are then restyled: the arrow is hidden, the text is indented, and the color and
 * text size change. The name field shown, plain or _en, is picked on every bind from
 * Utils.GetSystemCurrentVersion().
 */
package com.norsavel.cms.f_checklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionTypeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class RoutineInspectionTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Kept by reference as passed in. Group positions index straight into it, so it must not be
     * null: getGroupCount would throw on the first call.
     */
    private final List<RoutineInspectionTypeResultBean.ResultBean> result;
    /**
     * Overwritten on every group or child bind, so between calls it only holds the holder of
     * whichever row was bound last.
     */
    private TitleViewHoler titleViewHoler;

    public RoutineInspectionTypeAdapter(List<RoutineInspectionTypeResultBean.ResultBean> result) {
        this.result = result;
    }

    @Override
    public int getGroupCount() {
        return result.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose inner list is null reports no children, so no child position exists for
        // it. For example, a null list gives 0 and a three-entry list gives 3.
        if (result.get(groupPosition).getList() != null) {
            return result.get(groupPosition).getList().size();
        } else {
            return 0;
        }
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
        // All group and child ids are 0. Because hasStableIds returns false, these ids are not
        // offered as a way to tell rows apart.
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
        // A new row is inflated, and its holder stored in the tag, only when no reused view is
        // passed in. Otherwise the stored holder is taken back, which skips the three findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            titleViewHoler = new TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        } else {
            titleViewHoler = (TitleViewHoler) convertView.getTag();
        }
        // The arrow's selected state follows expansion, so its drawable can change look when the
        // group opens or closes.
        titleViewHoler.triangleImg.setSelected(isExpanded);
        // A return of 0 shows getName; any other value shows getName_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            titleViewHoler.titleText.setText(result.get(groupPosition).getName());
        } else {
            titleViewHoler.titleText.setText(result.get(groupPosition).getName_en());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
            titleViewHoler = new TitleViewHoler(convertView);
            convertView.setTag(titleViewHoler);
        } else {
            titleViewHoler = (TitleViewHoler) convertView.getTag();
        }
        // Child styling is applied on every bind, not only on inflate, so a reused view always
        // gets the hidden arrow, a 50 px left indent, the black text color and 14 sp text.
        titleViewHoler.triangleImg.setVisibility(View.GONE);
        titleViewHoler.titleText.setPadding(50, 0, 0, 0);
        titleViewHoler.titleText.setTextColor(parent.getContext().getResources().getColor(R.color.black_textcolor_303133));
        titleViewHoler.titleText.setTextSize(14);
        // Same switch as in getGroupView: 0 picks getType_name, anything else picks
        // getType_name_en. The inner list is non-null here, because a null list reports zero
        // children.
        if (Utils.GetSystemCurrentVersion() == 0) {
            titleViewHoler.titleText.setText(result.get(groupPosition).getList().get(childPosition).getType_name());
        } else {
            titleViewHoler.titleText.setText(result.get(groupPosition).getList().get(childPosition).getType_name_en());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class TitleViewHoler {
        TextView titleText;
        ImageView triangleImg;
        View item;

        /**
         * Finds the title text, the arrow image and the view with id view inside one inflated
         * text_item row.
         */
        public TitleViewHoler(View v) {
            titleText = v.findViewById(R.id.unitText);
            item = v.findViewById(R.id.view);
            triangleImg = v.findViewById(R.id.triangle_img);
        }
    }
}
