/*
 * Backs an expandable QA condition form in which groups and conditions show their Chinese or
 * English names, depending on Utils.GetSystemCurrentVersion. Edits go straight back into the
 * shared list. A radio change stores "0" for yes, "2" for no or "1" for n/a as the condition's
 * flatStatus. Each focus change on the remarks field stores its text as the condition's remarks.
 * getData returns that same list, so the caller reads the edited form from it after the user
 * finishes.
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

import com.norsavel.cms.f_qa.bean.QAConditionResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.ralvaro.oa1.R;

import java.util.HashMap;
import java.util.List;

/**
 *  QA 表单
 */

public class QAConditonListAdapter
        extends BaseExpandableListAdapter implements RadioGroup.OnCheckedChangeListener {

    /**
     * Mutated in place by onCheckedChanged and the focus listeners; the caller's reference sees
     * every edit.
     */
    private final List<QAConditionResultBean.ResultBean> mConditionList;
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

    public QAConditonListAdapter(List<QAConditionResultBean.ResultBean> list) {
        mConditionList = list;
    }

    @Override
    public int getGroupCount() {
        return mConditionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's condition_list.
        return mConditionList.get(groupPosition).getCondition_list().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_condition_parent_item, parent, false);
            holder = new ParentViewHolder();
            holder.tvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        //设置标题
        if(Utils.GetSystemCurrentVersion()==0){
            holder.tvGroupName.setText(mConditionList.get(groupPosition).getGroup_name());
        }else {
            holder.tvGroupName.setText(mConditionList.get(groupPosition).getGroup_name_en());
        }

        return convertView;

    }

    /**
     * 施工质检  现场详情中的  子目录
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_condition_child_item,parent,false);
            holder =new ChildViewHolder();
            holder.tvChildName =(TextView)convertView.findViewById(R.id.tv_child_name);
            holder.btnRadioGroup=(RadioGroup)convertView.findViewById(R.id.checkbox);
            holder.rb_yes=(RadioButton)convertView.findViewById(R.id.rb_yes);
            holder.rb_no=(RadioButton)convertView.findViewById(R.id.rb_no);
            holder.rb_na=(RadioButton)convertView.findViewById(R.id.rb_na);

            //备注输入框
            holder.et_add_condition=(ExtendedEditText)convertView.findViewById(R.id.et_add_condition);

            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Tags are refreshed on each bind so the shared listener maps a recycled radio group to
        // its current row.
        holder.btnRadioGroup.setTag(R.id.tag_first,groupPosition);
        holder.btnRadioGroup.setTag(R.id.tag_second,childPosition);
        // The listener is attached before the stored status is restored below, so setChecked may
        // fire onCheckedChanged, which writes back the same code it read.
        holder.btnRadioGroup.setOnCheckedChangeListener(this);


        // The status codes are "0" for yes, "2" for no and "1" for n/a; any other value leaves the
        // buttons untouched.
        String status=mConditionList.get(groupPosition).getCondition_list().get(childPosition).getFlatStatus();
        if(status.equals("0")){
            holder.rb_yes.setChecked(true);
        }else if(status.equals("2")){
            holder.rb_no.setChecked(true);
        }
        else if(status.equals("1")){
            holder.rb_na.setChecked(true);
        }

        String remarks=mConditionList.get(groupPosition).getCondition_list().get(childPosition).getRemarks();
        //设置备注
        holder.et_add_condition.setText(remarks);
        holder.et_add_condition.setTag(groupPosition+":"+childPosition);

        // Run before setInput attaches new listeners to the recycled field.
        holder.et_add_condition.clearTextChangedListeners();
        setInput(holder.et_add_condition,groupPosition,childPosition);

        //设置名称
        if(Utils.GetSystemCurrentVersion()==0){
            holder.tvChildName.setText(mConditionList.get(groupPosition).getCondition_list().get(childPosition).getCondition_name());
        }else {
            holder.tvChildName.setText(mConditionList.get(groupPosition).getCondition_list().get(childPosition).getCondition_name_en());
        }

        //最后设置列表中的数据
        holder.et_add_condition.setText(mConditionList.get(groupPosition).getCondition_list().get(childPosition).getRemarks());

        return convertView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupPosition = (int) group.getTag(R.id.tag_first);
        int childPosition = (int) group.getTag(R.id.tag_second);


        // This must stay the inverse of the mapping in getChildView, or a restored row would save
        // a different status.
        if (checkedId == R.id.rb_yes) {
            mConditionList.get(groupPosition).getCondition_list().get(childPosition).setFlatStatus("0");

        }else if (checkedId == R.id.rb_no) {
            mConditionList.get(groupPosition).getCondition_list().get(childPosition).setFlatStatus("2");

        }else if (checkedId == R.id.rb_na) {
            mConditionList.get(groupPosition).getCondition_list().get(childPosition).setFlatStatus("1");

        }

    }

    /**
     * The positions are captured when the row is bound, so the listener writes to the row the
     * field showed at that bind.
     */
    private void setInput(final ExtendedEditText editText, final int groupPosition, final int childPosition){

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("===========>>>>>>"+editText.getText().toString());

                // 输入的内容保存为该项的备注
                mConditionList.get(groupPosition).getCondition_list().get(childPosition).setRemarks(editText.getText().toString());

            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();

                // Returning false leaves the event unconsumed, so the field still takes focus and
                // shows the keyboard.
                return false;
            }
        });

    }

    /**
     * Returns the live list, including every status and remark edited through this adapter.
     */
    public List<QAConditionResultBean.ResultBean> getData(){
        return mConditionList;
    }
    class ParentViewHolder {
        private TextView tvGroupName;
    }

    class ChildViewHolder {
        private TextView tvChildName;
        private RadioButton rb_yes;
        private RadioButton rb_no;
        private RadioButton rb_na;
        private RadioGroup btnRadioGroup;
        private ExtendedEditText et_add_condition;
    }
}
