package com.norsavel.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.norsavel.lib_commons.utils.Utils;

/**
 * Permission dialogs: the rationale shown before asking again, and the way to the app's settings
 * after a permanent denial.
 */
public class DialogHelper {

    /**
     * Offers the system settings page of this app, where a permanently denied permission can
     * still be granted.
     */
    public static void showOpenAppSettingDialog() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        boolean chinese = Utils.GetSystemCurrentVersion() == 0;
        new AlertDialog.Builder(topActivity)
                .setMessage(chinese ? "所需权限已被拒绝，请到应用设置中开启权限。"
                        : "A required permission was denied. Please allow it in the app settings.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> PermissionUtils.launchAppDetailsSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Explains why the permission is needed; OK asks again, Cancel ends the request as denied.
     */
    public static void showRationaleDialog(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        boolean chinese = Utils.GetSystemCurrentVersion() == 0;
        new AlertDialog.Builder(activity)
                .setMessage(chinese ? "该功能需要此权限才能使用，是否重新申请？"
                        : "This feature needs the permission to work. Ask for it again?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> shouldRequest.again(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> shouldRequest.again(false))
                .setCancelable(false)
                .show();
    }
}
