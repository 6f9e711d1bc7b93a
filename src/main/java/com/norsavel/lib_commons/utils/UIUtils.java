package com.norsavel.lib_commons.utils;

import android.content.Context;

/**
 * Screen metrics.
 */
public class UIUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
