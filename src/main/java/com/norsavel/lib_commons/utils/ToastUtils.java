package com.norsavel.lib_commons.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvaro.oa1.R;

/**
 * Toast shortcuts.
 */
public class ToastUtils {

    /** Short toast; an empty or null message shows nothing. */
    public static void toastStr(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's "no data" message. */
    public static void toastNoData(Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
    }
}
