// Stand-in for the unserved Android-PickerView library: the picker dialog, built from Android's
// DatePicker (when year/month/day are asked for) and TimePicker (when hour/minute are asked for).
// Confirming calls onTimeSelect with the picked date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    private boolean shown(int index) {
        return options.type != null && options.type.length > index && options.type[index];
    }

    public void show() {
        final Calendar initial = Calendar.getInstance();
        if (options.date != null) {
            initial.setTimeInMillis(options.date.getTimeInMillis());
        }
        if (options.startDate != null && initial.before(options.startDate)) {
            initial.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && initial.after(options.endDate)) {
            initial.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        final boolean showDate = shown(0) || shown(1) || shown(2);
        // Hour and minute share one TimePicker, so asking for hours alone still shows minutes,
        // unlike Android-PickerView, which has a wheel for each field.
        final boolean showTime = shown(3) || shown(4);

        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker;
        if (showDate) {
            datePicker = new DatePicker(options.context);
            if (options.startDate != null) {
                datePicker.setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                datePicker.setMaxDate(options.endDate.getTimeInMillis());
            }
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        final TimePicker timePicker;
        if (showTime) {
            timePicker = new TimePicker(options.context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        ScrollView scroll = new ScrollView(options.context);
        scroll.addView(content);

        AlertDialog.Builder builder = new AlertDialog.Builder(options.context).setView(scroll);
        if (!TextUtils.isEmpty(options.titleText)) {
            builder.setTitle(options.titleText);
        }
        String submit = TextUtils.isEmpty(options.submitText)
                ? options.context.getString(android.R.string.ok) : options.submitText;
        String cancel = TextUtils.isEmpty(options.cancelText)
                ? options.context.getString(android.R.string.cancel) : options.cancelText;
        builder.setNegativeButton(cancel, null);
        builder.setPositiveButton(submit, (dialog, which) -> {
            Calendar picked = (Calendar) initial.clone();
            if (datePicker != null) {
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            if (timePicker != null) {
                picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                picked.set(Calendar.MINUTE, timePicker.getMinute());
            }
            // With type[5] set, no seconds control is shown and the confirmed date keeps the
            // seconds of the initial date, unlike Android-PickerView, which shows a seconds wheel.
            if (!shown(5)) {
                picked.set(Calendar.SECOND, 0);
            }
            picked.set(Calendar.MILLISECOND, 0);
            if (options.listener != null) {
                View clicked = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                options.listener.onTimeSelect(picked.getTime(), clicked);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }
}
