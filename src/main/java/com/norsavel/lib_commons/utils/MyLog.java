package com.norsavel.lib_commons.utils;

import android.util.Log;

/**
 * Logs long texts such as raw server replies. Logcat cuts a single entry at about 4000
 * characters, so the text is written in pieces under the same tag.
 */
public class MyLog {
    private static final int PIECE = 3000;

    public static void loger(String tag, String msg) {
        String t = String.valueOf(tag);
        String m = String.valueOf(msg);
        if (m.length() <= PIECE) {
            Log.i(t, m);
            return;
        }
        for (int start = 0; start < m.length(); start += PIECE) {
            Log.i(t, m.substring(start, Math.min(m.length(), start + PIECE)));
        }
    }
}
