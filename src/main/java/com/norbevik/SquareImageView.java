package com.norbevik;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvaro.oa1.R;

/**
 * A Width/Height equal ImageView
 */
public class SquareImageView extends AppCompatImageView {
    /**
     * The *Max* property will take Width/Height large one as squared edge.
     */
    public static final int STRETCH_MAX_SIZE = 0x0000;

    /**
     * Take Width as squared edge
     */
    public static final int STRETCH_VERTICAL = 0x0001;

    /**
     * Take Height as squared edge
     */
    public static final int STRETCH_HORIZONTAL = 0x0002;

    /**
     * The *Min* property will take Width/Height small one as squared edge.
     */
    public static final int STRETCH_MIN_SIZE = 0x0003;

    private int mStretchMode = STRETCH_MAX_SIZE;

    /**
     * No attributes are read here, so the mode stays STRETCH_MAX_SIZE.
     */
    public SquareImageView(Context context) {
        super(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        // first attribute of the SquareImageView styleable holds the stretch mode
        mStretchMode = t.getInt(0, STRETCH_MAX_SIZE);
        t.recycle();
    }

    /**
     * Set the mode for the equal edge choice
     *
     * @param stretchMode an integer indicates the stretch mode
     */
    public void setStretchMode(int stretchMode) {
        // Values other than the three named modes fall into the max branch of onMeasure.
        if (stretchMode != mStretchMode) {
            this.mStretchMode = stretchMode;
            // The measured size depends on the mode, so a layout pass is needed, not only a
            // redraw.
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A provisional size is stored here only so getMeasuredWidth/Height can be read below;
        // super.onMeasure replaces it.
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec)
        );

        int size;
        int mode;
        if (mStretchMode == STRETCH_VERTICAL) {
            // vertical
            size = getMeasuredWidth();
            mode = MeasureSpec.getMode(widthMeasureSpec);
        } else if (mStretchMode == STRETCH_HORIZONTAL) {
            size = getMeasuredHeight();
            mode = MeasureSpec.getMode(heightMeasureSpec);
        } else if (mStretchMode == STRETCH_MIN_SIZE) {
            // min
            size = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            boolean widthIsSmaller = size < measuredHeight;
            if (!widthIsSmaller) {
                size = measuredHeight;
            }
            // Equal sizes count as "not smaller", so a tie takes the height's mode; the max branch
            // does the same.
            mode = widthIsSmaller
                    ? MeasureSpec.getMode(widthMeasureSpec)
                    : MeasureSpec.getMode(heightMeasureSpec);
        } else {
            // max
            size = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            boolean widthIsBigger = size > measuredHeight;
            if (!widthIsBigger) {
                size = measuredHeight;
            }
            mode = widthIsBigger
                    ? MeasureSpec.getMode(widthMeasureSpec)
                    : MeasureSpec.getMode(heightMeasureSpec);
        }

        // Both sides get the same spec, so the image view measures a square whose edge and spec
        // mode come from the side the stretch mode picked.
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
