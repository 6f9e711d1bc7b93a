/*
 * Fills ListView rows from statistics results, giving each row a label, icon and total. Rows are
 * reused: the first inflation stores a holder in the view's tag, and later calls take the holder
 * back from that tag. The two-digit type code "01" to "08" picks a string resource and an icon. A
 * tap on the row content goes to an optional listener with the row position.
 */
package com.norsavel.cms.f_statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.cms.f_statistics.bean.StatisticsListResultBean;
import com.ralvaro.oa1.R;

import java.util.List;

public class StatisticsListAdapter extends BaseAdapter {
    /**
     * Each element becomes one row. getCount returns the size of this list.
     */
    private final List<StatisticsListResultBean.ResultBean> statisticsList;
    /**
     * Stays null until setOnChildItemClickLitener is called. While it is null, taps are ignored.
     */
    private OnChildClickLitener mOnchildClickLitener;

    public StatisticsListAdapter(List<StatisticsListResultBean.ResultBean> statisticsList) {
        this.statisticsList = statisticsList;
    }

    @Override
    public int getCount() {
        return statisticsList.size();
    }

    /**
     * Returns the position itself, boxed, not the list element. Callers that need the bean must
     * index statisticsList with the position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        StatisticsListViewHolder viewHolder = null;
        View view;
        // A new row is inflated and its views are looked up once. The holder goes into the tag so
        // that reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new StatisticsListViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_statistics_list, null);

            viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tvTotal = (TextView) view.findViewById(R.id.tv_total);
            viewHolder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (StatisticsListViewHolder) convertView.getTag();
            view = convertView;
        }
        // A null type code throws NullPointerException at the first equals call. A code outside
        // "01" to "08" matches no branch, so a reused row keeps the label, total and icon from the
        // position it showed before.
        String typeV = statisticsList.get(i).getTypeX();
        String totleV = statisticsList.get(i).getTotle();

        // The branches are independent ifs, and at most one can match. For example, "03" shows the
        // safecheck label with the inspection icon, and "07" shows the ra label with the ra_swp
        // icon.
        if (typeV.equals("01")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_tbm));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_tbm);
        }
        if (typeV.equals("02")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_ptw));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_ptw);
        }
        if (typeV.equals("03")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_safecheck));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_inspection);
        }
        if (typeV.equals("04")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_checklist));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_checklist);
        }
        if (typeV.equals("05")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_training));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_training);
        }
        if (typeV.equals("06")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_meeting));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_meeting);
        }
        if (typeV.equals("07")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_ra));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_ra_swp);
        }
        if (typeV.equals("08")) {
            viewHolder.tvType.setText(parent.getContext().getResources().getString(R.string.statistics_incident));
            viewHolder.tvTotal.setText(totleV);
            viewHolder.ivIcon.setImageResource(R.mipmap.statistics_incident);
        }

        // The lambda captures this final copy of i. The listener field is read only when the tap
        // happens.
        final int position = i;
        viewHolder.rlContent.setOnClickListener(v -> {
            if (mOnchildClickLitener != null) {
                mOnchildClickLitener.onChildClick(v, position);
            }
        });
        return view;
    }

    /**
     * Holds the looked-up child views of one row and is stored as the row view's tag.
     */
    class StatisticsListViewHolder {
        private TextView tvType;

        private TextView tvTotal;

        private ImageView ivIcon;
        private RelativeLayout rlContent;
    }

    public void setOnChildItemClickLitener(OnChildClickLitener mOnchildClickLitener) {
        this.mOnchildClickLitener = mOnchildClickLitener;
    }

    public interface OnChildClickLitener {
        void onChildClick(View view, int position);
    }
}
