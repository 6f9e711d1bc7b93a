/*
 * Binds routine inspection records to ListView rows, one row per bean. Each row shows the type
 * name, the contractor, the apply time, the device name and a status label. The type name language
 * is chosen by Utils.GetSystemCurrentVersion, the apply time is passed through
 * DateFormatUtils.CNStr2ENStr, and the status label is colored by its code. Each row view is
 * inflated once and then reused; its child views are cached in a ViewHolder stored as the view's
 * tag.
 */
package com.norsavel.cms.f_checklist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class CheckListDetailsAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    /**
     * The constructor stores the caller's list by reference. getCount and getView read it live, so
     * the caller's edits show once the adapter is notified.
     */
    private final ArrayList<RoutineInspectionListResultBean.ResultBean> routineInspectionList;

    /**
     * These are the codes compared with the bean's status string: "0" shows orange pending text,
     * "1" green approved text and "2" red rejected text.
     */
    private final String STATUS_1 = "0"; //待审批-橙色
    private final String STATUS_2 = "1"; //已审批-绿色
    private final String STATUS_3 = "2"; //已驳回-红色

    public CheckListDetailsAdapter(FragmentActivity activity, ArrayList<RoutineInspectionListResultBean.ResultBean> routineInspectionList) {
        this.activity = activity;
        this.routineInspectionList = routineInspectionList;
    }

    @Override
    public int getCount() {
        return routineInspectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return routineInspectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the record when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row. The layout is inflated and its
        // children are cached in a holder, so later binds of this view skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ralistitem, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);//机器名称
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time); //申请时间
            viewHolder.tvPro = convertView.findViewById(R.id.tv_pro);  //分包商名称
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status); //流程状态     待审批 橙色  已审批 绿色 已驳回 红色
            viewHolder.ll_device_content1 = convertView.findViewById(R.id.ll_device_content1);
            viewHolder.tv_device_name = convertView.findViewById(R.id.tv_device_name); //非设备清单 名称
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A flag of 0 shows getType_name and 1 shows getType_name_en. Any other value sets no
        // title on this bind.
        int i = Utils.GetSystemCurrentVersion();
        if (i == 0) {
            viewHolder.tvTitle.setText(routineInspectionList.get(position).getType_name());  //机器名称
        } else if (i == 1) {
            viewHolder.tvTitle.setText(routineInspectionList.get(position).getType_name_en());  //机器名称
        }
        viewHolder.tvPro.setText(routineInspectionList.get(position).getContractor_name()); //分包商名称
        // The raw apply time is converted with CNStr2ENStr before it is shown.
        String cnStr2ENStr = DateFormatUtils.CNStr2ENStr(routineInspectionList.get(position).getApply_time());
        viewHolder.tvTime.setText(cnStr2ENStr);

        // Status must be non-null, because equals is called on it. A code other than "0", "1" or
        // "2" leaves the label's color and text unchanged.
        String status = routineInspectionList.get(position).getStatus();
//        0 对应待审批 橙色 1 对应已审批 绿色 2 对应已驳回 红色
        if (status.equals(STATUS_1)) {   //待审批
            viewHolder.tvStatus.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.orange_textcolor_FFB93B));
            viewHolder.tvStatus.setText(activity.getApplicationContext().getResources().getString(R.string.examination_and_approval));
        } else if (status.equals(STATUS_2)) {    //已审批
            viewHolder.tvStatus.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.green_textcolor_4BB406));
            viewHolder.tvStatus.setText(activity.getApplicationContext().getResources().getString(R.string.approval_completed));
        } else if (status.equals(STATUS_3)) {    //已驳回
            viewHolder.tvStatus.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.red_textcolor_f56c6c));
            viewHolder.tvStatus.setText(activity.getApplicationContext().getResources().getString(R.string.approval_rejected));
        }

        // The device block is made visible on every row, whatever the record.
        viewHolder.ll_device_content1.setVisibility(View.VISIBLE);
        viewHolder.tv_device_name.setText(routineInspectionList.get(position).getDevice_name());

        return convertView;
    }

    /**
     * Holds the child views of one inflated row, found once when the row is created and stored as
     * its tag.
     */
    class ViewHolder {
        public TextView tvTitle;  //名称
        public TextView tvTime;  //时间
        public TextView tvPro;  //分包商名称
        public TextView tvStatus;  //状态
        public LinearLayout llItem;
        public LinearLayout ll_device_content1;
        public TextView tv_device_name;
    }

}
