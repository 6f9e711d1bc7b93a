/*
 * A BaseViewHolder subclass with one package-private text view field. The constructor only passes
 * the row view on.
 */
package com.norsavel.cms.f_statistics.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class StatisticsTBMViewHolder extends BaseViewHolder {
    TextView textView;

    public StatisticsTBMViewHolder(View view) {
        super(view);
    }
}
