/*
 * Builds the whole view tree in init(), which every constructor calls: a vertical column centred
 * in the frame, holding a box with the 44dp icon and the badge pinned to the box's top-end corner,
 * then the name below it. The setters write straight into the three child views kept in fields.
 * setMsgNum changes only the badge text, so a caller also calls VisibleNum to show the count and
 * InVisibleNum to hide it. The package-visible dp and makeBadge helpers are reused by
 * NumMessageLongLayout, so both tiles share one badge look.
 */
package com.norsavel.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
 * A home grid tile built in code: an icon with a red count badge on its top-right corner and the
 * function's name under it. The badge is hidden until VisibleNum().
 */
public class NumMessageLayout1 extends FrameLayout {
    private ImageView mIcon;
    private TextView mName;
    private TextView mBadge;

    public NumMessageLayout1(Context context) {
        super(context);
        init(context);
    }

    public NumMessageLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumMessageLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts dp to pixels for the current display density and drops any fraction when casting;
     * for example, 18dp at density 2.0 gives 36px.
     */
    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The red count badge shared by both tile kinds. */
    static TextView makeBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setSingleLine(true);
        badge.setMinWidth(dp(context, 18));
        badge.setMinHeight(dp(context, 18));
        badge.setPadding(dp(context, 4), 0, dp(context, 4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E61717"));
        // The corner radius is half the 18dp minimum height, so a one-character count draws as a
        // circle and longer counts stretch into a pill.
        bg.setCornerRadius(dp(context, 9));
        badge.setBackground(bg);
        badge.setVisibility(View.GONE);
        return badge;
    }

    private void init(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 6);
        column.setPadding(pad, pad, pad, pad);

        FrameLayout iconBox = new FrameLayout(context);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(dp(context, 44), dp(context, 44));
        // The left, top and right margins make the icon box 60dp by 52dp and leave an 8dp strip
        // above and to the right of the icon, so the badge at the box's top-end corner overlaps
        // only the icon's corner.
        iconLp.setMargins(dp(context, 8), dp(context, 8), dp(context, 8), 0);
        iconBox.addView(mIcon, iconLp);
        mBadge = makeBadge(context);
        iconBox.addView(mBadge, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        column.addView(iconBox, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mName = new TextView(context);
        mName.setTextColor(Color.parseColor("#333333"));
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mName.setGravity(Gravity.CENTER);
        // Long names wrap onto a second line and are cut with an ellipsis after that.
        mName.setMaxLines(2);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.topMargin = dp(context, 4);
        column.addView(mName, nameLp);

        // A MATCH_PARENT width with centred gravity keeps the column in the middle of whatever
        // cell width the tile is given.
        addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setIcon(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setMsgNum(String num) {
        mBadge.setText(num);
    }

    /** Shows the count badge. */
    public void VisibleNum() {
        mBadge.setVisibility(View.VISIBLE);
    }

    /** Hides the count badge. */
    public void InVisibleNum() {
        mBadge.setVisibility(View.GONE);
    }
}
