/*
 * Shows a flat, read-only list with one row per bean, giving the user name and the contractor
 * name. The row layout's check area is hidden because nothing here is selected.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.cms.bean.MeetingPeronResultBean;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class TMMeetingPersonAdapter extends BaseAdapter {
    /**
     * The list is kept by reference, so the caller's later changes reach the adapter once the list
     * view is refreshed.
     */
    private final ArrayList<MeetingPeronResultBean.ResultBean> tMPersonList;

    public TMMeetingPersonAdapter(ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList) {
        this.tMPersonList =tmPersonList;
    }

    @Override
    public int getCount() {
        return tMPersonList.size();
    }

    @Override
    public Object getItem(int position) {
        return tMPersonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // Hiding check_lin happens only when a row is first inflated; recycled rows keep it
            // GONE because nothing here makes it visible again.
            convertView = View.inflate(parent.getContext(), R.layout.train_member_item1, null);
            vh = new ViewHolder();
            vh.checkLin = convertView.findViewById(R.id.check_lin);
            vh.checkLin.setVisibility(View.GONE);
            vh.contractorText = convertView.findViewById(R.id.contractor_text);
            vh.teamText = convertView.findViewById(R.id.team_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // contractorText receives the user name and teamText receives the contractor name,
        // whatever the view ids suggest.
        vh.contractorText.setText(tMPersonList.get(position).getUser_name());
        vh.teamText.setText(tMPersonList.get(position).getContractor_name());
        return convertView;
    }

    class ViewHolder {
        LinearLayout checkLin;
        TextView contractorText;
        TextView teamText;
    }


}
