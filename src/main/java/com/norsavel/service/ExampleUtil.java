package com.norsavel.service;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Push-notification helpers.
 */
public class ExampleUtil {
    /** Letters, digits, Chinese characters, '_' and the signs @ ! # $ & * + = . | */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA5\\w@!#$&*+=.|]+$");

    /** True when s may be used as a push tag or alias. */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
