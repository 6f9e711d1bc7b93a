/*
 * A BaseViewHolder subclass with public slots for a type label, a total text and a content
 * container. The constructor only passes the row view to the superclass.
 */
package com.norsavel.cms.f_statistics.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class StatisticsListViewHolder extends BaseViewHolder {
    public TextView tv_type;
    public TextView tv_total;
    public RelativeLayout rl_content;

    public StatisticsListViewHolder(View view) {
        super(view);
    }
}
