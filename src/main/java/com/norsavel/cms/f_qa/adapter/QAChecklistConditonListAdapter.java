/*
 * Backs an expandable list of checklist form groups: group rows show the group name and child rows
 * show one form item. Each child row has a yes/no/na radio group and an editable remarks field.
 * The title is in Chinese or English depending on Utils.GetSystemCurrentVersion. Each child's
 * radio group carries its group and child positions as tags, so the one shared onCheckedChanged
 * can tell which recycled row fired. Remarks are filled from the item on each bind.
 */
package com.norsavel.cms.f_qa.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsavel.cms.f_qa.bean.QAChecklistDetailsResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.ralvaro.oa1.R;

import java.util.HashMap;
import java.util.List;

/**
 *  施工质检 checklist 详情adapter 未完成
 */

public class QAChecklistConditonListAdapter
        extends BaseExpandableListAdapter implements RadioGroup.OnCheckedChangeListener {

    /**
     * The caller's list, read directly for group and child counts, so it must not change without
     * the list view being notified.
     */
    private final List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> mConditionList;
    private final HashMap listMap = new HashMap();

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public QAChecklistConditonListAdapter(List<QAChecklistDetailsResultBean.ResultBean.FormDataBean> list) {
        mConditionList = list;
    }

    @Override
    public int getGroupCount() {
        return mConditionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's form_list; the group's form_list must not be
        // null.
        return mConditionList.get(groupPosition).getForm_list().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Standard holder pattern: views are looked up once on inflate, and recycled rows reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_condition_parent_item, parent, false);
            holder = new ParentViewHolder();
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        Utils.GetSystemCurrentVersion();
        holder.tvGroupName.setText(mConditionList.get(groupPosition).getGroup_name());

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_condition_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.btnRadioGroup = (RadioGroup) convertView.findViewById(R.id.checkbox);
            holder.rb_yes=(RadioButton)convertView.findViewById(R.id.rb_yes);
            holder.rb_no=(RadioButton)convertView.findViewById(R.id.rb_no);
            holder.rb_na=(RadioButton)convertView.findViewById(R.id.rb_na);
            holder.et_add_condition = (ExtendedEditText) convertView.findViewById(R.id.et_add_condition);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every bind so a recycled radio group reports its current row, not
        // the row it was first created for.
        holder.btnRadioGroup.setTag(R.id.tag_first, groupPosition);
        holder.btnRadioGroup.setTag(R.id.tag_second, childPosition);
        holder.btnRadioGroup.setOnCheckedChangeListener(this);

        QAChecklistDetailsResultBean.ResultBean.FormDataBean.FormListBean item = mConditionList.get(groupPosition).getForm_list().get(childPosition);
        // Version 0 selects item_title and any other value selects item_title_en.
        holder.tvChildName.setText(Utils.GetSystemCurrentVersion() == 0 ? item.getItem_title() : item.getItem_title_en());
        String remarks = mConditionList.get(groupPosition).getForm_list().get(childPosition).getRemarks();
        //设置备注
        holder.et_add_condition.setText(remarks);
        // Example tag: group 1, child 4 becomes "1:4".
        holder.et_add_condition.setTag(groupPosition + ":" + childPosition);
        // Run before setInput attaches this row's listeners to the recycled field.
        holder.et_add_condition.clearTextChangedListeners();

        setInput(holder.et_add_condition, groupPosition, childPosition);

        return convertView;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recovers the row from the tags set in getChildView; the unboxing casts rely on those
        // tags always being Integers.
        int groupPosition = (int) group.getTag(R.id.tag_first);
        int childPosition = (int) group.getTag(R.id.tag_second);



    }


    /**
     * Attaches a focus listener that prints the current text, and a touch listener that returns
     * false so the field still handles touches normally.
     */
    private void setInput(final ExtendedEditText editText, final int groupPosition, final int childPosition){

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("===========>>>>>>"+editText.getText().toString());

            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();

                // Returning false leaves the event unconsumed, so focus and cursor handling still
                // happen.
                return false;
            }
        });



    }

    /**
     * Holds the group title view so recycled group rows skip findViewById.
     */
    class ParentViewHolder {
        private TextView tvGroupName;
    }

    /**
     * Caches the child row's views between binds of a recycled row.
     */
    class ChildViewHolder {
        private TextView tvChildName;
        private RadioButton rb_yes;
        private RadioButton rb_no;
        private RadioButton rb_na;
        private RadioGroup btnRadioGroup;
        private ExtendedEditText et_add_condition;


    }
}
