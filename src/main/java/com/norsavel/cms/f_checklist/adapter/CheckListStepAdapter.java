/*
 * Renders the approval history of one inspection as a vertical timeline in a ListView. A bean with
 * step "1" is a submission row and is always orange. A bean with step "2" is an approval row,
 * colored by its deal type: "1" is green approved and "2" is red rejected, with the remark shown
 * as the reason. The role name language is read once, in the constructor. A connector view under
 * each marker is hidden on the last row, so the timeline line ends at the final step.
 */
package com.norsavel.cms.f_checklist.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionStepBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class CheckListStepAdapter extends BaseAdapter {

    /**
     * Read only in the constructor, so a later change of the system flag shows only in a new
     * adapter. A value of 0 selects role_name and any other value selects role_name_en.
     */
    private final int applan;

    private final List<RoutineInspectionStepBean> routineInspectionStepBeanList;

    public CheckListStepAdapter(List<RoutineInspectionStepBean> routineInspectionStepBeanList) {
        this.routineInspectionStepBeanList = routineInspectionStepBeanList;
        applan = Utils.GetSystemCurrentVersion();
    }

    @Override
    public int getCount() {
        return routineInspectionStepBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return routineInspectionStepBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // On first use the layout is inflated, each child view is looked up once into a holder,
        // and the holder is attached as the tag so recycled views can skip lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.checklist_step_item, null);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.stepLin);
            holder.view2 = convertView.findViewById(R.id.view2);
            holder.cicle = (ImageView) convertView.findViewById(R.id.cicle);
            holder.tvPersonLiable = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvRejectreason = (TextView) convertView.findViewById(R.id.tv_rejectreason);

            holder.tv_role_name = (TextView) convertView.findViewById(R.id.tv_role_name);
            holder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The content container is forced visible on every bind.
        holder.rlContent.setVisibility(View.VISIBLE);

        // getStep must be non-null, since equals is called on it. A step other than "1" or "2"
        // updates no text, color or marker in this bind.
        if (routineInspectionStepBeanList.get(i).getStep().equals("1")) { //提交  1
            holder.tvPersonLiable.setText(routineInspectionStepBeanList.get(i).getDeal_user_name()); //处理人
            holder.tv_contract_name.setText(routineInspectionStepBeanList.get(i).getContractor_name()); //总包商
            if (applan == 0) {
                holder.tv_role_name.setText(routineInspectionStepBeanList.get(i).getRole_name()); //角色
            } else {
                holder.tv_role_name.setText(routineInspectionStepBeanList.get(i).getRole_name_en()); //角色
            }
            String cnStr2ENStr = DateFormatUtils.CNStr2ENStr(routineInspectionStepBeanList.get(i).getDeal_time());
            holder.tvTime.setText(cnStr2ENStr);
            // A submission always shows orange text, the orange end marker, the submitted string
            // and "--" as the reason.
            holder.tvStatus.setTextColor(parent.getContext().getResources().getColor(R.color.orange_background_FE9D2A));
            holder.cicle.setBackgroundResource(R.drawable.time_cycle_end_orange);
            holder.tvStatus.setText(parent.getContext().getResources().getString(R.string.cheklist_status_submitted)); //状态
            holder.tvRejectreason.setText("--");
        } else if (routineInspectionStepBeanList.get(i).getStep().equals("2")) {  //审批  2


//            处理类型
//            Name: Value
//            同意:1    绿色
//            驳回:2    红色

            holder.tvPersonLiable.setText(routineInspectionStepBeanList.get(i).getDeal_user_name()); //处理人
            holder.tv_contract_name.setText(routineInspectionStepBeanList.get(i).getContractor_name()); //总包商
            if (applan == 0) {
                holder.tv_role_name.setText(routineInspectionStepBeanList.get(i).getRole_name()); //角色
            } else {
                holder.tv_role_name.setText(routineInspectionStepBeanList.get(i).getRole_name_en()); //角色
            }
            String cnStr2ENStr = DateFormatUtils.CNStr2ENStr(routineInspectionStepBeanList.get(i).getDeal_time());
            holder.tvTime.setText(cnStr2ENStr);

            // Orange is set first as a default. The deal type branch below overwrites it for "1"
            // and "2", so any other deal type keeps the orange look with blank status text.
            holder.tvStatus.setTextColor(parent.getContext().getResources().getColor(R.color.orange_background_FE9D2A));
            holder.cicle.setBackgroundResource(R.drawable.time_cycle_end_orange);


            if (routineInspectionStepBeanList.get(i).getDeal_type().equals("1")) {  //处理类型 同意
                holder.tvStatus.setTextColor(parent.getContext().getResources().getColor(R.color.green_textcolor_4BB406));
                holder.cicle.setBackgroundResource(R.drawable.time_cycle_end_green);
                holder.tvStatus.setText(parent.getContext().getResources().getString(R.string.approval_completed)); //已审批
                holder.tvRejectreason.setText("--");

            } else if (routineInspectionStepBeanList.get(i).getDeal_type().equals("2")) {    //驳回
                // This branch is the only place the reason view's visibility is changed.
                holder.tvRejectreason.setVisibility(View.VISIBLE);
                holder.tvStatus.setTextColor(parent.getContext().getResources().getColor(R.color.red_textcolor_f56c6c));
                holder.cicle.setBackgroundResource(R.drawable.time_cycle_end_red);
                holder.tvStatus.setText(parent.getContext().getResources().getString(R.string.approval_rejected)); //已驳回
                // TextUtils.isEmpty is true for both null and "", so either one shows "--" as the
                // reason.
                if (TextUtils.isEmpty(routineInspectionStepBeanList.get(i).getRemark())) {
                    holder.tvRejectreason.setText("--");
                } else {
                    holder.tvRejectreason.setText(routineInspectionStepBeanList.get(i).getRemark()); //驳回原因
                }
            } else {
                // A deal type other than "1" or "2" clears the status text and shows "--" as the
                // reason.
                holder.tvStatus.setText("");
                holder.tvRejectreason.setText("--");
            }
        }
        // view2 joins this step's marker to the next one. With 3 steps, positions 0 and 1 show it
        // and position 2 hides it; with a single step it is always hidden.
        if (routineInspectionStepBeanList.size() > 1) {
            if (i == routineInspectionStepBeanList.size() - 1) {
                holder.view2.setVisibility(View.INVISIBLE);
            } else {
                holder.view2.setVisibility(View.VISIBLE);
            }
        } else {
            holder.view2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the views of one inflated timeline row. It is stored with setTag and read back with
     * getTag for recycled rows.
     */
    static class ViewHolder {
        ImageView cicle;
        RelativeLayout rlContent;
        TextView tvPersonLiable;
        TextView tvTime;
        View view2;
        TextView tvStatus;
        TextView tvRejectreason;

        TextView tv_role_name; //角色
        TextView tv_contract_name; //总包商
    }
}
