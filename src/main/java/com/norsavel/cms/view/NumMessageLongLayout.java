/*
 * Lays itself out as a horizontal row that init() builds once, from every constructor: a 36dp icon
 * inside a frame, with the shared red badge from NumMessageLayout1.makeBadge pinned to the frame's
 * top-end corner, then the name. The dp conversion and the badge styling both come from
 * NumMessageLayout1, so changes there also change this tile. setIcon and setName write straight to
 * the child views.
 */
package com.norsavel.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A wide list tile built in code: an icon with a red count badge on its corner, and the name to
 * its right. The badge starts hidden.
 */
public class NumMessageLongLayout extends LinearLayout {
    private ImageView mIcon;
    private TextView mName;
    private TextView mBadge;

    public NumMessageLongLayout(Context context) {
        super(context);
        init(context);
    }

    public NumMessageLongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumMessageLongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Centres the icon box and the name vertically against each other.
        setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout iconBox = new FrameLayout(context);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = NumMessageLayout1.dp(context, 36);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(size, size);
        int m = NumMessageLayout1.dp(context, 6);
        // The 6dp top and right margins open a corner gap, so the badge at TOP|END of the box sits
        // on the icon's top-right corner rather than covering it.
        iconLp.setMargins(0, m, m, 0);
        iconBox.addView(mIcon, iconLp);
        mBadge = NumMessageLayout1.makeBadge(context);
        iconBox.addView(mBadge, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mName = new TextView(context);
        mName.setTextColor(Color.parseColor("#333333"));
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mName.setSingleLine(true);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        // A zero width with weight 1 gives the name all the width left after the icon box; a long
        // name stays on one line and ends in an ellipsis.
        LayoutParams nameLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        nameLp.leftMargin = NumMessageLayout1.dp(context, 10);
        addView(mName, nameLp);
    }

    public void setIcon(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /** Hides the count badge. */
    public void InVisibleNum() {
        mBadge.setVisibility(View.GONE);
    }
}
