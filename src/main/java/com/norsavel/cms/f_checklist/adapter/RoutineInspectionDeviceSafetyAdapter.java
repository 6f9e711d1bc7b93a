/*
 * Presents an inspection's safety conditions as a RecyclerView form, where each row has a yes / no
 * / N/A radio group and a remarks field. Edits go straight into the condition beans: the radio
 * callback maps the checked button to flatStatus, and a TextWatcher copies the remarks text.
 * getData therefore returns the same list carrying the user's answers. Each row's position travels
 * in view tags, so the one shared radio listener knows which bean to update.
 */
package com.norsavel.cms.f_checklist.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionConditionBean;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.ExtendedEditText;
import com.ralvaro.oa1.R;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter itself is the checked-change listener for every row's radio group, and it finds the
 * bean by the group's Integer tag.
 */
public class RoutineInspectionDeviceSafetyAdapter extends RecyclerView.Adapter<RoutineInspectionDeviceSafetyAdapter.RoutineInspectionDeviceSafetyViewHoler> implements RadioGroup.OnCheckedChangeListener {
    List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    /**
     * Only this map's size is read, for a log line in getData.
     */
    HashMap<Integer, String> listMap;


    public RoutineInspectionDeviceSafetyAdapter(List<RoutineInspectionConditionBean> routineInspectionConditionBeanList) {
        this.routineInspectionConditionBeanList = routineInspectionConditionBeanList;
        listMap = new HashMap<Integer, String>();

    }

    @Override
    public int getItemCount() {
        return routineInspectionConditionBeanList.size();
    }

    @Override
    public void onBindViewHolder(RoutineInspectionDeviceSafetyViewHoler holer, int position) {


        // The tag and listener are set before setChecked below. The callback fired while restoring
        // the saved state therefore writes the same value back into this row's bean.
        holer.btnRadioGroup.setTag(position);
        holer.btnRadioGroup.setOnCheckedChangeListener(this);

        // The encoding is "0" yes, "2" no and "1" N/A. The value must be non-null, since equals is
        // called on it.
        String flatStatus = routineInspectionConditionBeanList.get(position).getFlatStatus();

        if (flatStatus.equals("0")) {
            holer.rb_yes.setChecked(true);
        } else if (flatStatus.equals("2")) {
            holer.rb_no.setChecked(true);
        } else if (flatStatus.equals("1")) {
            holer.rb_na.setChecked(true);
        }


        // A flag of 0 shows condition_name and any other value shows condition_name_en.
        if (Utils.GetSystemCurrentVersion() == 0) {
            holer.tvName.setText(routineInspectionConditionBeanList.get(position).getCondition_name());
        } else {
            holer.tvName.setText(routineInspectionConditionBeanList.get(position).getCondition_name_en());
        }

        String remarks = routineInspectionConditionBeanList.get(position).getRemarks();
        // remove the recycled row's watcher first so setText does not write into the previous item
        holer.et_add_condition.clearTextChangedListeners();
        // Concatenating with "" turns a null remark into the text "null" in the field.
        holer.et_add_condition.setText("" + remarks);
        holer.et_add_condition.setTag("" + position);

        if (routineInspectionConditionBeanList.size() != 0) {
            setInput(holer.et_add_condition, position, position);
        }


    }

    @Override
    public RoutineInspectionDeviceSafetyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_cond_item1, parent, false);
        RoutineInspectionDeviceSafetyViewHoler holder = new RoutineInspectionDeviceSafetyViewHoler(inflate);
        return holder;

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // The tag is the Integer set in onBindViewHolder, unboxed here into the list index.
        int position = (int) radioGroup.getTag();

        // Each button is mapped back to the same encoding that onBindViewHolder reads: rb_yes
        // gives "0", rb_no gives "2" and rb_na gives "1".
        if (i == R.id.rb_yes) {
            routineInspectionConditionBeanList.get(position).setFlatStatus("0");
        } else if (i == R.id.rb_no) {
            routineInspectionConditionBeanList.get(position).setFlatStatus("2");
        } else if (i == R.id.rb_na) {
            routineInspectionConditionBeanList.get(position).setFlatStatus("1");
        }

    }


    //获取list
    public List<RoutineInspectionConditionBean> getData() {
        // Returns the live list, including the edits the radio and text callbacks have made, not a
        // copy.
        Logger.e("listMap.size", "" + listMap.size());
        return routineInspectionConditionBeanList;
    }


    /**
     * 输入内容时同步保存到对应条目的备注
     *
     * @param editText
     * @param tag
     */
    private void setInput(ExtendedEditText editText, final int tag, final int position) {

        // The index is captured when the watcher is built, so every keystroke copies the field's
        // whole current text into that one bean.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guards the list lookup when the list has no entries.
                if (routineInspectionConditionBeanList.size()>0) {
                    routineInspectionConditionBeanList.get(tag).setRemarks(""+editText.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }


    /**
     * Finds the row's views once, when a view holder is created for a freshly inflated row.
     */
    class RoutineInspectionDeviceSafetyViewHoler extends RecyclerView.ViewHolder {

        RadioButton rb_yes, rb_no, rb_na;

        TextView tvName;

        RadioGroup btnRadioGroup;


        ExtendedEditText et_add_condition;

        public RoutineInspectionDeviceSafetyViewHoler(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            btnRadioGroup = (RadioGroup) itemView.findViewById(R.id.checkbox);
            rb_yes = (RadioButton) itemView.findViewById(R.id.rb_yes);
            rb_no = (RadioButton) itemView.findViewById(R.id.rb_no);
            rb_na = (RadioButton) itemView.findViewById(R.id.rb_na);
            et_add_condition = (ExtendedEditText) itemView.findViewById(R.id.et_add_condition);


        }
    }
}
