/*
 * Draws the selected month on a 7-column grid of one header row plus six week rows, splitting the
 * measured width and height evenly across those cells. The same grid arithmetic maps touch points
 * back to days, so drawing and hit-testing must stay in step. A pending static preset is taken
 * over lazily by applyPreset, called from the constructor, measurement, drawing, touch handling,
 * month moves and the getters, whichever runs first. Every change to the selection refreshes the
 * two labels and then invalidates to redraw.
 */
package com.norsavel.lib_commons.utils.calendarselection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * A one-month calendar drawn on a Canvas: a row of weekday names, then the days of the month in
 * weeks starting on Sunday. Tapping a day selects it and calls the DateClick callback; the
 * previous/next-month calls keep the selected day (clamped to the month's length). The month is
 * 0-based, as in Calendar. setTextView names two labels that show the selected date and its
 * weekday. setCurrentDay presets the selection of the next calendar that is drawn or touched.
 */
public class MonthDateView extends View {

    /** Called after the user tapped a day. */
    public interface DateClick {
        void onClickOnDate();
    }

    /**
     * Six week rows cover the worst case: a 31-day month whose 1st is on Saturday puts day 31 at
     * index 6 + 30 = 36, in week row 36 / 7 + 1 = 6.
     */
    private static final int COLUMNS = 7;
    private static final int WEEK_ROWS = 6;

    /**
     * Static, so shared by every instance; the first view to call applyPreset after setCurrentDay
     * consumes the preset and the rest keep their own selection.
     */
    private static boolean sPresetPending;
    private static int sPresetYear, sPresetMonth, sPresetDay;

    /**
     * Presets the selected date (month 0-based) of the calendar that is shown next, e.g. the one
     * just inflated for a dialog.
     */
    public static void setCurrentDay(int year, int month, int day) {
        sPresetYear = year;
        sPresetMonth = month;
        sPresetDay = day;
        sPresetPending = true;
    }

    /**
     * The selected year and month also decide which month is drawn; mSelMonth is 0-based.
     */
    private int mSelYear, mSelMonth, mSelDay;
    /**
     * Captured once at construction and used only to highlight today's date.
     */
    private final int mTodayYear, mTodayMonth, mTodayDay;

    private TextView mDateText, mWeekText;
    private DateClick mDateClick;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp, used only for the preferred size in onMeasure; drawing and hit-testing use
     * rowHeight(), derived from the actual height.
     */
    private final int mRowHeight;
    /**
     * Largest finger movement, in pixels, that still counts as a tap rather than a drag.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEKEND = Color.parseColor("#999999");
    private static final int COLOR_ACCENT = Color.parseColor("#39BCCA");

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar c = Calendar.getInstance();
        mTodayYear = c.get(Calendar.YEAR);
        mTodayMonth = c.get(Calendar.MONTH);
        mTodayDay = c.get(Calendar.DAY_OF_MONTH);
        mSelYear = mTodayYear;
        mSelMonth = mTodayMonth;
        mSelDay = mTodayDay;
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mCirclePaint.setColor(COLOR_ACCENT);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        applyPreset();
    }

    /** Takes over a pending setCurrentDay preset. */
    private void applyPreset() {
        if (!sPresetPending) {
            return;
        }
        // The flag is cleared before the values are read, so only one view takes the preset.
        sPresetPending = false;
        mSelYear = sPresetYear;
        mSelMonth = Math.max(0, Math.min(11, sPresetMonth));
        // Month and day are clamped into range: a preset of year 2024, month 1, day 31 becomes 29
        // February 2024.
        mSelDay = Math.max(1, Math.min(daysInMonth(mSelYear, mSelMonth), sPresetDay));
        updateTexts();
        invalidate();
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the given year, month and day count;
        // getActualMaximum then honours leap years.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting SUNDAY yields a
        // column from 0 to 6.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private String[] weekdayHeader() {
        // The header set depends on Utils.GetSystemCurrentVersion(); a result of 0 selects the
        // first array, any other value the English abbreviations.
        if (Utils.GetSystemCurrentVersion() == 0) {
            return new String[]{"日", "一", "二", "三", "四", "五", "六"};
        }
        return new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    }

    private String weekdayName(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        if (Utils.GetSystemCurrentVersion() == 0) {
            String[] cn = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            return cn[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        }
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
    }

    private void updateTexts() {
        // The month is shown 1-based: year 2026, month 4, day 7 formats as "2026-05-07", which is
        // converted by DateFormatUtils.CNStr2ENStrNoTime unless the version check returns 0.
        String cn = String.format(Locale.ENGLISH, "%04d-%02d-%02d", mSelYear, mSelMonth + 1, mSelDay);
        if (mDateText != null) {
            mDateText.setText(Utils.GetSystemCurrentVersion() == 0 ? cn : DateFormatUtils.CNStr2ENStrNoTime(cn));
        }
        if (mWeekText != null) {
            mWeekText.setText(weekdayName(mSelYear, mSelMonth, mSelDay));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applying the preset here means a setCurrentDay call made after construction but before
        // layout is still honoured.
        applyPreset();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mRowHeight * COLUMNS;
        }
        // Seven rows of 40 dp plus vertical padding; resolveSize lets an exact or at-most height
        // spec override this.
        int wanted = mRowHeight * (WEEK_ROWS + 1) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (WEEK_ROWS + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        applyPreset();
        float cw = cellWidth();
        float rh = rowHeight();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // ascent is negative, so subtracting the midpoint of ascent and descent from a cell's
        // centre gives the baseline that centres the text vertically.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;

        String[] header = weekdayHeader();
        for (int col = 0; col < COLUMNS; col++) {
            // Columns 0 and 6 are Sunday and Saturday and are drawn in the weekend colour.
            mTextPaint.setColor(col == 0 || col == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            canvas.drawText(header[col], left + cw * col + cw / 2f, top + rh / 2f - textOffset, mTextPaint);
        }

        int first = firstColumn();
        int days = daysInMonth(mSelYear, mSelMonth);
        for (int day = 1; day <= days; day++) {
            // Row 0 holds the header, hence the +1: if the 1st falls in column 3, day 10 has index
            // 12, giving column 5 and row 2.
            int index = first + day - 1;
            int col = index % COLUMNS;
            int row = index / COLUMNS + 1;
            float cx = left + cw * col + cw / 2f;
            float cy = top + rh * row + rh / 2f;
            // The selected day takes precedence over the today highlight when both fall on the
            // same cell.
            if (day == mSelDay) {
                canvas.drawCircle(cx, cy, Math.min(cw, rh) * 0.4f, mCirclePaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (mSelYear == mTodayYear && mSelMonth == mTodayMonth && day == mTodayDay) {
                mTextPaint.setColor(COLOR_ACCENT);
            } else {
                mTextPaint.setColor(col == 0 || col == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
        }
    }

    /** Day of the shown month at (x, y), or 0 when the point is not on a day. */
    private int dayAt(float x, float y) {
        float cw = cellWidth();
        float rh = rowHeight();
        // Before layout the width and height are zero, which would make the divisions below
        // meaningless.
        if (cw <= 0 || rh <= 0) {
            return 0;
        }
        // The int cast truncates toward zero, so a point slightly left of the padding still yields
        // column 0; the explicit x check catches that case, while row 0 covers both the header and
        // points above it.
        int col = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / rh);
        if (x < getPaddingLeft() || col < 0 || col >= COLUMNS || row < 1 || row > WEEK_ROWS) {
            return 0;
        }
        // Inverse of the drawing layout: with the 1st in column 3, row 2 and column 5 give 7 + 5 −
        // 3 + 1 = 10.
        int day = (row - 1) * COLUMNS + col - firstColumn() + 1;
        return (day >= 1 && day <= daysInMonth(mSelYear, mSelMonth)) ? day : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        applyPreset();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is recognised only if the finger stayed within the touch slop on both
                // axes, so drags never change the selection.
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        mSelDay = day;
                        updateTexts();
                        invalidate();
                        // The selection and labels are updated before the click and the callback
                        // run, so a listener reading the getters sees the new day.
                        performClick();
                        if (mDateClick != null) {
                            mDateClick.onClickOnDate();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveMonth(int delta) {
        applyPreset();
        // The loops normalise any delta: month 0 with delta −1 becomes 11 of the previous year.
        int month = mSelMonth + delta;
        int year = mSelYear;
        while (month < 0) {
            month += 12;
            year--;
        }
        while (month > 11) {
            month -= 12;
            year++;
        }
        mSelYear = year;
        mSelMonth = month;
        // The day is clamped to the new month's length, so 31 January moved forward becomes 28 or
        // 29 February.
        mSelDay = Math.min(mSelDay, daysInMonth(year, month));
        updateTexts();
        invalidate();
    }

    /** Shows the previous month. */
    public void onLeftClick() {
        moveMonth(-1);
    }

    /** Shows the next month. */
    public void onRightClick() {
        moveMonth(1);
    }

    /** Labels that show the selected date and its weekday. */
    public void setTextView(TextView dateText, TextView weekText) {
        mDateText = dateText;
        mWeekText = weekText;
        // Called at once so the new labels show the current selection without waiting for a tap.
        updateTexts();
    }

    public void setDateClick(DateClick dateClick) {
        mDateClick = dateClick;
    }

    public int getmSelYear() {
        // Applying the preset first means a value read before the first draw already reflects
        // setCurrentDay.
        applyPreset();
        return mSelYear;
    }

    /** Selected month, 0-based. */
    public int getmSelMonth() {
        applyPreset();
        return mSelMonth;
    }

    public int getmSelDay() {
        applyPreset();
        return mSelDay;
    }
}
