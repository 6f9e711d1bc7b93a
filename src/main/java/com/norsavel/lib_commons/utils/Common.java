package com.norsavel.lib_commons.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers: toast, today's date, English date text and dp conversion.
 */
public class Common {

    /** Short toast; an empty or null message shows nothing. */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** "yyyy-MM-dd" → "dd MMM yyyy". */
    public static String dateToEnFormat(String date) {
        return DateFormatUtils.CNStr2ENStrNoTime(date);
    }

    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
