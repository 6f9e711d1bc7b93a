/*
 * Lists safety conditions, each with a radio group of rb_yes, rb_no and rb_na buttons, and keeps
 * the chosen answer in each bean's check_pos as "0", "1" or "2". Binding restores a row's radio
 * state from check_pos. The adapter itself listens to every group and finds the row through the
 * group's tag. The bean list is held by reference, so setSafeSlect refills it in place and
 * getSafeMsg hands back the same live list carrying the answers the user picked.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.f_ptw.bean.QuerySafeResultBean;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

public class PTWSafeListAdapter extends RecyclerView.Adapter<PTWSafeListAdapter.ViewHolder> implements RadioGroup.OnCheckedChangeListener {

    /**
     * This is the same list object the caller passed in, so answers are written into its beans and
     * not into a copy.
     */
    private final List<QuerySafeResultBean.ResultBean> ptwSafeBeanList;

    public PTWSafeListAdapter(List<QuerySafeResultBean.ResultBean> items) {
        ptwSafeBeanList = items;
    }

    @Override
    public int getItemCount() {
        return ptwSafeBeanList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag must be set before any setChecked below, because that call fires
        // onCheckedChanged, which reads the tag. A recycled holder still tagged with its old
        // position would get the answer written into the wrong bean.
        holder.btnGroup.setTag(position);
        holder.btnGroup.setOnCheckedChangeListener(this);

        // Restoring the check here writes the same check_pos straight back through the listener.
        // Any other value clears the group's check, which writes nothing back.
        if(ptwSafeBeanList.get(position).getCheck_pos().equals("0")){
            holder.rb_yes.setChecked(true);
        }
        else if(ptwSafeBeanList.get(position).getCheck_pos().equals("1")){
            holder.rb_no.setChecked(true);
        }
        else if(ptwSafeBeanList.get(position).getCheck_pos().equals("2")){
            holder.rb_na.setChecked(true);
        }
        else {
            // Without this, a recycled row would keep the check left by the item it showed before.
            holder.btnGroup.clearCheck();
        }



        // Version 0 shows getCondition_name and any other value shows getCondition_name_en. The
        // version is read again on every bind.
        if (Utils.GetSystemCurrentVersion() == 0) {
            holder.tvName.setText(ptwSafeBeanList.get(position).getCondition_name());
        } else {
            holder.tvName.setText(ptwSafeBeanList.get(position).getCondition_name_en());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_cond_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // the group's tag holds the adapter position of the bound item
        int i = (Integer) radioGroup.getTag();

        // Each button id maps to the same code onBindViewHolder reads. For example, tapping rb_no
        // on the row tagged 3 sets that bean's check_pos to "1". Ids outside these three change
        // nothing.
        if (id == R.id.rb_yes) {
            ptwSafeBeanList.get(i).setCheck_pos("0");
        } else if (id == R.id.rb_no) {
            ptwSafeBeanList.get(i).setCheck_pos("1");
        } else if (id == R.id.rb_na) {
            ptwSafeBeanList.get(i).setCheck_pos("2");
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that binding doesn't
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RadioGroup btnGroup;
        RadioButton rb_yes, rb_no, rb_na;
        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            btnGroup = (RadioGroup) view.findViewById(R.id.checkbox);
            rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
            rb_no = (RadioButton) view.findViewById(R.id.rb_no);
            rb_na = (RadioButton) view.findViewById(R.id.rb_na);
        }
    }

    /**
     * Replaces the contents of the held list in place with items and redraws every row. A null
     * items leaves the data as it was but still triggers the full redraw.
     */
    public void setSafeSlect(List<QuerySafeResultBean.ResultBean> items) {
        if (items != null) {
            ptwSafeBeanList.clear();
            ptwSafeBeanList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so after the user answers, each bean's check_pos already reflects the
     * radio choice without any extra collection step.
     */
    public List<QuerySafeResultBean.ResultBean> getSafeMsg() {
        return ptwSafeBeanList;
    }


    public void setHashMap(List<QuerySafeResultBean.ResultBean> items) {

    }
}
