package com.norsavel.cms.utils;

import android.content.Context;

/**
 * The object the statistics web pages reach as "android" (WebView.addJavascriptInterface).
 */
public class Jscript {
    private final Context mContext;

    public Jscript(Context context) {
        this.mContext = context;
    }
}
