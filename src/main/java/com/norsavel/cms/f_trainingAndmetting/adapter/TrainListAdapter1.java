/*
 * Shows a list of TrainBean records in a RecyclerView, one ptw_list_item row per record with
 * title, contractor name, a reformatted record time and a colored status label. The adapter keeps
 * the list reference passed to its constructor and reads it on every bind, so callers that change
 * that list must notify the adapter. Row clicks go through the adapter itself: onBindViewHolder
 * stores the position as the row's tag and registers this adapter as the listener, and onClick
 * turns the tag back into a position for the callback set with SetOnItemClik.
 */
package com.norsavel.cms.f_trainingAndmetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_trainingAndmetting.bean.TrainBean;
import com.norsavel.cms.view.ProcessLayout;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.ralvaro.oa1.R;

import java.util.List;

public class TrainListAdapter1 extends RecyclerView.Adapter<TrainListAdapter1.ViewHolder> implements View.OnClickListener {
    private final List<TrainBean> trainList;
    private OnItemClick onItemClick;
    private final Context context;
    /**
     * Deal status codes compared in onBindViewHolder: -1 editable, 0 under approval, 1 approved, 2
     * rejected, matching the string resource each branch shows.
     */
    private final String STATUS = "-1";
    private final String STATUS_0 = "0";
    private final String STATUS_1 = "1";
    private final String STATUS_2 = "2";


    public TrainListAdapter1(List<TrainBean> trainList, Context context) {
        this.trainList = trainList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return trainList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is written again on each bind because holders are reused for other rows;
        // onClick reads it back as the item index.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(this);
        holder.tvTitle.setText(trainList.get(position).getTitle());
        holder.tvPro.setText(trainList.get(position).getContractor_name());

        String time = DateFormatUtils.CnStr2EnStr(trainList.get(position).getRecordTime());
        holder.tvTime.setText(time);
        // dealStatus must be non-null since equals is called on it; a code outside the four known
        // ones changes nothing, so the label keeps what the reused holder showed before.
        String dealStatus = trainList.get(position).getDealStatus();
        if (dealStatus.equals(STATUS)) {//可编辑
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.tvStatus.setText(context.getResources().getString(R.string.training_editable));
        }else if (dealStatus.equals(STATUS_0)) {//审批中
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.new_blue_status_textcolor));
            holder.tvStatus.setText(context.getResources().getString(R.string.examination_and_approval));
        } else if (dealStatus.equals(STATUS_1)) {//审批通过
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green_textcolor_4BB406));
            holder.tvStatus.setText(context.getResources().getString(R.string.approval_completed));
        } else if (dealStatus.equals(STATUS_2)) {//审批驳回
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.tvStatus.setText(context.getResources().getString(R.string.approval_rejected));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_list_item, parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPro;
        TextView tvTime;
        TextView tvStatus;
        RelativeLayout itemLayout;
        ProcessLayout processLayout2;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvPro = (TextView) view.findViewById(R.id.tv_pro);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item);
            processLayout2 = (ProcessLayout) view.findViewById(R.id.process_layout2);
            // The process view in the shared row layout is hidden for every row of this list.
            processLayout2.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item) {
            if (onItemClick != null) {
                // The tag is cast straight to int, so this relies on the row having been bound
                // first.
                onItemClick.itemClick(v, (int) v.getTag());
            }
        }
    }

    public void SetOnItemClik(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {
        void itemClick(View v, int position);
    }
}
