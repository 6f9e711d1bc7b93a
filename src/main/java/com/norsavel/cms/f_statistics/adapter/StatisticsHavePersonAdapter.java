/*
 * Shows a RecyclerView row for each StatisticsTBMResultBean and passes row taps to an optional
 * listener. onCreateViewHolder inflates the row layout and stores its three child views in the
 * holder. onBindViewHolder attaches a click handler to the row container, and that handler reports
 * the bound position.
 */
package com.norsavel.cms.f_statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_statistics.bean.StatisticsTBMResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class StatisticsHavePersonAdapter extends RecyclerView.Adapter<StatisticsHavePersonAdapter.StatisticsHacePersonViewHolder> {

    /**
     * The row count comes from this list. The adapter keeps the caller's list reference, so it
     * sees later changes to that list.
     */
    private final List<StatisticsTBMResultBean> strList;
    /**
     * Stays null until setOnItemClickLitener is called. While it is null, taps do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public StatisticsHavePersonAdapter(List<StatisticsTBMResultBean> strList) {
        this.strList = strList;
    }

    @Override
    public int getItemCount() {
        return strList.size();
    }

    @Override
    public void onBindViewHolder(final StatisticsHacePersonViewHolder holder, final int position) {
        // The handler reads mOnItemClickLitener at tap time, so a listener set after binding still
        // gets taps. The position it reports is the one captured when the row was bound.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public StatisticsHacePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_statistics_tbm, parent, false);
        StatisticsHacePersonViewHolder holder = new StatisticsHacePersonViewHolder(view);
        holder.tvApplyCounts = (TextView) view.findViewById(R.id.tv_apply_counts);
        holder.tvPeopleTotals = (TextView) view.findViewById(R.id.tv_people_totals);
        holder.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        return holder;
    }

    class StatisticsHacePersonViewHolder extends RecyclerView.ViewHolder {

        public TextView tvApplyCounts;

        public TextView tvPeopleTotals;
        public LinearLayout llContainer;

        public StatisticsHacePersonViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
