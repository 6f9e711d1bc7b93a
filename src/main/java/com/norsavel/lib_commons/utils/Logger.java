package com.norsavel.lib_commons.utils;

import android.util.Log;

/**
 * The app's log helper: every call goes to logcat. The one-argument form logs under a fixed tag.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
