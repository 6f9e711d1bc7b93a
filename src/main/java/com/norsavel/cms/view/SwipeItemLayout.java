/*
 * Opens and closes a row by scrolling the row itself horizontally: a scrollX of 0 is closed and a
 * scrollX equal to getMenuWidth is fully open. The menu children are laid out past the first
 * child's right edge, so they slide into view as scrollX grows. OnSwipeItemTouchListener maps a
 * RecyclerView's touch stream onto the row's package-level methods: it captures the row under a
 * down, starts a drag once movement passes the touch slop, steps the row with dragBy, and on
 * release calls smoothOpen or smoothClose, which animate through the OverScroller and
 * computeScroll. The listener keeps the one row it last opened across gestures, so a later down
 * elsewhere can close it.
 */
package com.norsavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Root of a list row whose right-hand menu is revealed by a leftward swipe. The first child is
 * the row's content and fills the row's width; the following children (the menu, e.g.
 * ll_right_content) are laid out to its right, at the row's height. Swiping is driven by
 * {@link OnSwipeItemTouchListener} added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {
    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
    }

    /**
     * Children must carry MarginLayoutParams because measuring, layout and getMenuWidth all cast
     * to it; these overrides, together with checkLayoutParams, make addView convert any other
     * params.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * The row's size comes from the first child alone, and the menu children never widen or
     * heighten it. For example, with an exact width of 1080px, no padding or margins, and a
     * content child 150px tall under a non-exact height, the row becomes 1080 by 150 and each menu
     * child is forced to 150px tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChildWithMargins(main, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams mlp = (MarginLayoutParams) main.getLayoutParams();
        int wantedWidth = main.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin + getPaddingLeft() + getPaddingRight();
        int wantedHeight = main.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Re-measures the content at exactly the row's inner size when the height spec is exact or
        // when resolveSize changed the wanted height; otherwise the first measurement stands.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                || main.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin != innerHeight) {
            int mainHeight = Math.max(0, innerHeight - mlp.topMargin - mlp.bottomMargin);
            int mainWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight() - mlp.leftMargin - mlp.rightMargin);
            main.measure(MeasureSpec.makeMeasureSpec(mainWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childHeight = Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin);
            // Against an UNSPECIFIED parent spec, a fixed lp.width is kept exactly, while
            // MATCH_PARENT or WRAP_CONTENT lets the child take its content width; so the menu
            // picks its own width while its height is forced.
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View main = getChildAt(0);
        MarginLayoutParams mlp = (MarginLayoutParams) main.getLayoutParams();
        // Menu children start right after the content's right margin, so when the content spans
        // the row they lie past its visible edge until scrollX brings them in.
        int left = getPaddingLeft() + mlp.leftMargin;
        int top = getPaddingTop() + mlp.topMargin;
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        int x = main.getRight() + mlp.rightMargin;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = x + lp.leftMargin;
            int ct = getPaddingTop() + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x = cl + child.getMeasuredWidth() + lp.rightMargin;
        }
        // A relayout can shrink the menu, for instance when a menu child turns GONE; pulling
        // scrollX back keeps the row from showing blank space beyond its menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /** Total width of the menu children. */
    int getMenuWidth() {
        // Uses measured widths, so the result is 0 before the first measure pass; two 80px menu
        // children without margins give 160, the scrollX of a fully open row.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Moves the row by dx pixels (positive = towards open), within [closed, open]. */
    void dragBy(int dx) {
        // With a 160px menu, scrollX 150 and dx 30 clamp to 160, while scrollX 10 and dx -30 clamp
        // to 0.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    private void smoothScrollTo(int x) {
        // Stopping the running animation first makes the new one start from where the row is now,
        // even in the middle of a settle.
        mScroller.forceFinished(true);
        int startX = getScrollX();
        mScroller.startScroll(startX, 0, x - startX, 0, 250);
        postInvalidateOnAnimation();
    }

    void smoothOpen() {
        smoothScrollTo(getMenuWidth());
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    void stopSettling() {
        mScroller.forceFinished(true);
    }

    @Override
    public void computeScroll() {
        // On each frame, applies the scroller's x and schedules another frame until
        // computeScrollOffset reports that the animation has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation and closes the row, so that when this view is attached again it does
        // not appear open.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * True when x, in the coordinates of the given ancestor, falls on the row's visible content
     * (not on the menu).
     */
    boolean isOnContent(View ancestor, float x) {
        // Adds up the left edge and translation of each view from this row up to the ancestor,
        // minus the scroll of each parent in between; the ancestor's own scroll is left out
        // because x is already in its coordinates.
        float left = 0;
        View v = this;
        while (v != ancestor) {
            left += v.getLeft() + v.getTranslationX();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            v = (View) parent;
            if (v != ancestor) {
                left -= v.getScrollX();
            }
        }
        // The visible content ends at its left offset plus the width minus the scroll. At left 0,
        // width 1080 and scrollX 160 it ends at 920, so x 900 is on the content and x 950 is on
        // the menu.
        return x < left + getWidth() - getScrollX();
    }

    /**
     * Lets the rows of a RecyclerView be swiped: a horizontal drag on a SwipeItemLayout row moves
     * it, and on release it settles open (menu shown) or closed. Only one row is open at a time;
     * a tap anywhere except on the open row's menu closes it and is not passed on.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private final int mMaxFlingVelocity;
        private VelocityTracker mVelocityTracker;

        private SwipeItemLayout mCaptured;
        /**
         * The row last settled open; unlike mCaptured, it outlives the gesture, so a later down
         * can close it.
         */
        private SwipeItemLayout mOpened;
        private float mDownX, mDownY, mLastX;
        private boolean mDragging;
        /** The current gesture closed an open row: swallow it to the end. */
        private boolean mSwallow;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            mTouchSlop = vc.getScaledTouchSlop();
            mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
            mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        }

        private static SwipeItemLayout findSwipeLayout(View view) {
            // A depth-first search that returns the view itself or its first SwipeItemLayout
            // descendant; a row without one gives null and is never swiped.
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeLayout(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * Runs at the start and end of each gesture and leaves mOpened alone; it recycles the
         * tracker, and track obtains a new one on the next event.
         */
        private void reset() {
            mDragging = false;
            mSwallow = false;
            mCaptured = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        private void track(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private static void disallowParents(RecyclerView rv) {
            ViewParent parent = rv.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    reset();
                    track(e);
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mLastX = mDownX;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mCaptured = child == null ? null : findSwipeLayout(child);
                    // Closes the remembered row when the down lands on another row or on empty
                    // space, or when that row has already scrolled back to 0. If the row was
                    // really open, the gesture is swallowed: with row A open, a tap on row B
                    // closes A and B's click never fires.
                    if (mOpened != null && (mOpened != mCaptured || !mOpened.isOpen())) {
                        boolean wasOpen = mOpened.isOpen();
                        mOpened.smoothClose();
                        mOpened = null;
                        if (wasOpen) {
                            mSwallow = true;
                            return true;
                        }
                    }
                    if (mCaptured != null) {
                        mCaptured.stopSettling();
                    }
                    // Not intercepting the down lets it reach the row's child views, so plain taps
                    // still click.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mSwallow) {
                        return true;
                    }
                    track(e);
                    if (mCaptured == null) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // A drag needs horizontal movement beyond the slop that also outweighs the
                    // vertical movement. With a 16px slop, dx -20 and dy 5 start a drag, while dx
                    // -20 and dy 30 leave the gesture to vertical scrolling.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mLastX = e.getX();
                        disallowParents(rv);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    if (mSwallow) {
                        reset();
                        return true;
                    }
                    // Reaching this UP means no drag started. The value is worked out before
                    // mOpened is cleared below, and returning true consumes the tap so the
                    // content's own click does not run.
                    boolean tapOnOpenContent = mCaptured != null && mCaptured == mOpened
                            && mCaptured.isOpen() && mCaptured.isOnContent(rv, e.getX());
                    if (mOpened != null && mOpened == mCaptured) {
                        // a tap on the open row: on its content it only closes the row; on its
                        // menu the menu's click goes through and the row closes behind it
                        mOpened.smoothClose();
                        mOpened = null;
                    }
                    reset();
                    return tapOnOpenContent;
                }
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    return mSwallow;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (mSwallow) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    reset();
                }
                return;
            }
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mCaptured != null) {
                        // A finger moving left gives a positive step toward open: mLastX 500 and x
                        // 470 drag the row 30px.
                        mCaptured.dragBy((int) (mLastX - e.getX()));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mCaptured != null) {
                        // Gives the velocity in pixels per second, capped at the maximum fling
                        // speed; the tracker exists because track ran on this event.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                        float vx = mVelocityTracker.getXVelocity();
                        boolean open;
                        // A fast leftward fling opens the row, a fast rightward fling closes it,
                        // and a slow release settles by position: with a 160px menu, scrollX 90
                        // opens and scrollX 70 closes.
                        if (vx < -mMinFlingVelocity) {
                            open = true;
                        } else if (vx > mMinFlingVelocity) {
                            open = false;
                        } else {
                            open = mCaptured.getScrollX() > mCaptured.getMenuWidth() / 2;
                        }
                        // Only the row that settles open is remembered; closing it forgets it, so
                        // the next down does not try to close it again.
                        if (open) {
                            mCaptured.smoothOpen();
                            mOpened = mCaptured;
                        } else {
                            mCaptured.smoothClose();
                            if (mOpened == mCaptured) {
                                mOpened = null;
                            }
                        }
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
