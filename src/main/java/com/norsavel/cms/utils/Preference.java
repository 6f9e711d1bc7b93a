package com.norsavel.cms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's stored parameters (login, user, project and draft beans, each saved as the text from
 * Utils.objectToString). All of them live in one private preferences file.
 */
public class Preference {
    private static final String SP_NAME = "CMSSysparams";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored text, or "" when the key was never saved or has been cleared.
     */
    public static String getSysparamFromSp(String key) {
        return getSp(Utils.getApp()).getString(key, "");
    }

    /**
     * Writes synchronously and returns whether the write reached storage.
     */
    public static boolean saveSysparamsToSp(String key, String value) {
        return getSp(Utils.getApp()).edit().putString(key, value).commit();
    }

    public static void clearSp(Context context, String key) {
        getSp(context.getApplicationContext()).edit().remove(key).commit();
    }
}
