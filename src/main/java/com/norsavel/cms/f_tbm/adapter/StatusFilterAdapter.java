/*
 * Binds a list of strings to a RecyclerView, one tv_status row per entry, using the caller's list
 * without copying it.
 */
package com.norsavel.cms.f_tbm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class StatusFilterAdapter extends RecyclerView.Adapter<StatusFilterAdapter.ViewHolder> {

    private final ArrayList<String> testList;

    public StatusFilterAdapter(ArrayList<String> testList) {
        this.testList = testList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row keep its layout params
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tbm_adapter_filter_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with an empty string makes a null entry show as the text "null" instead of
        // failing.
        holder.tvStatus.setText("" + testList.get(position));
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
