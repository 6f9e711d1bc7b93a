/*
 * Binds each accident application to a list row showing its title, contractor name, a status label
 * with a colour, and its apply time, and passes row taps to an optional listener.
 * onCreateViewHolder inflates the row and looks up its text views once into AppHolder fields.
 * onBindViewHolder then fills those fields from the list, which is held by reference. Colours and
 * strings come from the activity's application context.
 */
package com.norsavel.cms.f_accident.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_accident.activity.AccidentListActivity;
import com.norsavel.cms.f_accident.bean.AccidentApplyListResultBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class AccidentApplyListAdapter extends RecyclerView.Adapter<AccidentApplyListAdapter.AppHolder> {


    private final List<AccidentApplyListResultBean.ResultBean> accidentApplyList;
    private final AccidentListActivity accidentListActivity;
    /**
     * Null until setOnItemClickLitener is called, and taps made before then are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Receives the tapped row view and the adapter position that row was bound to.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public AccidentApplyListAdapter(AccidentListActivity accidentListActivity, List<AccidentApplyListResultBean.ResultBean> accidentApplyList) {
        this.accidentListActivity = accidentListActivity;
        this.accidentApplyList = accidentApplyList;
    }

    @Override
    public int getItemCount() {
        return accidentApplyList.size();
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        holder.tvTitle.setText(accidentApplyList.get(position).getTitle());
        holder.tvPro.setText(accidentApplyList.get(position).getContractor_name());
        // Status codes: "-1" (draft) and "0" (in approval) are orange, "1" (completed) is green,
        // and "2" (rejected) is red. The literal is the receiver of equals, so a null status
        // matches no branch.
        if ("-1".equals(accidentApplyList.get(position).getStatus())) {
            holder.tvStatus.setTextColor(accidentListActivity.getApplicationContext().getResources().getColor(R.color.orange_textcolor_FFB93B));
            holder.tvStatus.setText(accidentListActivity.getApplicationContext().getResources().getString(R.string.draft));
        } else if ("0".equals(accidentApplyList.get(position).getStatus())) {
            holder.tvStatus.setTextColor(accidentListActivity.getApplicationContext().getResources().getColor(R.color.orange_textcolor_FFB93B));
            holder.tvStatus.setText(accidentListActivity.getApplicationContext().getResources().getString(R.string.examination_and_approval));
        } else if ("1".equals(accidentApplyList.get(position).getStatus())) {
            holder.tvStatus.setTextColor(accidentListActivity.getApplicationContext().getResources().getColor(R.color.green_textcolor_4BB406));
            holder.tvStatus.setText(accidentListActivity.getApplicationContext().getResources().getString(R.string.approval_completed));
        } else if ("2".equals(accidentApplyList.get(position).getStatus())) {
            holder.tvStatus.setTextColor(accidentListActivity.getApplicationContext().getResources().getColor(R.color.red_textcolor_f56c6c));
            holder.tvStatus.setText(accidentListActivity.getApplicationContext().getResources().getString(R.string.approval_rejected));
        }
        // Version 0 shows apply_time as received, and any other value shows it after passing it
        // through DateFormatUtils.CNStr2ENStr.
        if (Utils.GetSystemCurrentVersion() == 0) {
            holder.tvTime.setText(accidentApplyList.get(position).getApply_time());
        } else {
            String s = DateFormatUtils.CNStr2ENStr(accidentApplyList.get(position).getApply_time());
            holder.tvTime.setText(s);
        }
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives taps.
        holder.llItem.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });

    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Inflated with no parent. The views are found here once and kept in the holder for every
        // later bind.
        View view = View.inflate(parent.getContext(), R.layout.accident_list_item, null);
        AppHolder holder = new AppHolder(view);
        holder.tvTitle = view.findViewById(R.id.tv_title);    //标题
        holder.tvTime = view.findViewById(R.id.tv_time);
        holder.tvPro = view.findViewById(R.id.tv_pro);
        holder.tvStatus = view.findViewById(R.id.tv_status);
        holder.llItem = view.findViewById(R.id.ll_item);
        return holder;
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    static class AppHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTime, tvPro, tvStatus;
        public LinearLayout llItem;

        public AppHolder(View itemView) {
            super(itemView);
        }
    }
}
