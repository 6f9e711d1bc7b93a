/*
 * Feeds a two-level expandable list in which groups are QA types and children are the forms in
 * each type's form_list. Group and child rows are recycled through small holders stored in the
 * view tag, and each bind picks either the plain or the _en name. getGroup and getChild return
 * null and every id is 0, so item data can be reached only through the list given to the
 * constructor.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QATypeListResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.HashMap;
import java.util.List;

public class QATypeListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference; the group count and every child count are read from it on each call.
     */
    private final List<QATypeListResultBean.ResultBean> mQATypeList;
    private final HashMap listMap = new HashMap();
    public QATypeListAdapter(List<QATypeListResultBean.ResultBean> mQATypeList) {
        this.mQATypeList = mQATypeList;

    }

    @Override
    public int getGroupCount() {
        return mQATypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of the group's form_list, so a type with an empty list expands to no
        // rows.
        return mQATypeList.get(groupPosition).getForm_list().size();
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
        // False, since every id is 0 and cannot tell items apart.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // A new group row is inflated from the parent's context and its two views are looked up
        // once; reused rows take them from the tag.
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_type_parent_item,parent,false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            parentViewHolder.ivArrawRight = (ImageView) convertView.findViewById(R.id.triangle_img);
            convertView.setTag(parentViewHolder);
        }else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // Set on every bind because a reused row may come from a group in the other expansion
        // state.
        parentViewHolder.ivArrawRight.setSelected(isExpanded);
        // 0 selects type_name; any other value selects type_name_en.
        if (Utils.GetSystemCurrentVersion()==0){
            parentViewHolder.tvGroupName.setText(mQATypeList.get(groupPosition).getType_name());
        }else {
            parentViewHolder.tvGroupName.setText(mQATypeList.get(groupPosition).getType_name_en());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_qa_type_child_item,parent,false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvChildName = (TextView) convertView.findViewById(R.id.tv_child_name);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Uses the same rule as for groups: 0 picks form_name, anything else picks form_name_en.
        if (Utils.GetSystemCurrentVersion()==0){
            childViewHolder.tvChildName.setText(mQATypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name());
        }else {
            childViewHolder.tvChildName.setText(mQATypeList.get(groupPosition).getForm_list().get(childPosition).getForm_name_en());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks to its child click listener.
        return true;
    }

    /**
     * Holds the single text view of a child row.
     */
    class ChildViewHolder{
        private TextView tvChildName;
    }

    /**
     * Holds the name and arrow views of a group row.
     */
    class ParentViewHolder{
        private TextView tvGroupName;
        private ImageView ivArrawRight;
    }

}
