/*
 * Feeds an ExpandableListView with the condition groups of a QA checklist. Each FormDataBean is a
 * group headed by its group name, and each entry of its form list is a child row showing the item
 * title and, when present, its remarks. Group and child counts are read straight from the supplied
 * list, so changes to that list show only after the adapter is told the data changed. Item and id
 * lookups return placeholders and ids are not stable, so the list view works from positions alone.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAChecklistDetailsResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.HashMap;
import java.util.List;

public class QADetailsConditonAdapter extends BaseExpandableListAdapter {
    private final List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> mConditionList;
    private final HashMap listMap = new HashMap();

    public QADetailsConditonAdapter(List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> mConditionList) {
        this.mConditionList = mConditionList;
    }

    @Override
    public int getGroupCount() {
        return mConditionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's form list; for example, a group with three
        // form entries expands to three condition rows.
        return mConditionList.get(groupPosition).getForm_list().size();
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // Child views are looked up once, when a row is inflated, and kept in the holder tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_details_condition_parent_item, parent, false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // Both branches of the version check set the same group name.
        if (Utils.GetSystemCurrentVersion() == 0) {
            parentViewHolder.tvGroupName.setText(mConditionList.get(groupPosition).getGroup_name());

        } else {
            parentViewHolder.tvGroupName.setText(mConditionList.get(groupPosition).getGroup_name());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_details_condition_child_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            childViewHolder.tvAddRemark = (TextView) convertView.findViewById(R.id.tv_add_remark);
            childViewHolder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The condition text is the item title, whichever the system version.
        if (Utils.GetSystemCurrentVersion() == 0) {
            childViewHolder.tvCondition.setText(mConditionList.get(groupPosition).getForm_list().get(childPosition).getItem_title());

        } else {
            childViewHolder.tvCondition.setText(mConditionList.get(groupPosition).getForm_list().get(childPosition).getItem_title());
        }

        // Remarks decide visibility on every bind. An empty string hides the remark line, so a
        // recycled row that showed remarks before does not keep them.
        String mRemarks = mConditionList.get(groupPosition).getForm_list().get(childPosition).getRemarks();

        if (mRemarks.isEmpty()) {
            childViewHolder.tvAddRemark.setVisibility(View.GONE);
        } else {
            childViewHolder.tvAddRemark.setText(mRemarks);
            childViewHolder.tvAddRemark.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the header text view, found once per inflated group view.
     */
    class ParentViewHolder {
        private TextView tvGroupName;
    }

    class ChildViewHolder {
        private TextView tvCondition;
        private TextView tvAddRemark;
        private TextView tvResult;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps on condition rows are not delivered as child
        // clicks.
        return false;
    }


}
