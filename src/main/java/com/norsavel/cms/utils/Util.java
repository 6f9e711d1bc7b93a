package com.norsavel.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.home.activity.LoginActivity;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * App-level helpers: the expired-login dialog, the PTW/TBM paste checks, the current project's
 * PTW type and saving a server photo to the device.
 */
public class Util {
    /** The expired-login dialog on screen and its screen, so that several replies show it once. */
    private static AlertDialog loginDialog;
    private static Activity loginDialogOwner;

    /**
     * Shown when the server answers errno 2 (token expired). OK clears the stored login, opens the
     * sign-in screen and closes every open screen.
     */
    public static void showDialogLogin(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (loginDialog != null && loginDialog.isShowing()
                    && !loginDialogOwner.isFinishing() && !loginDialogOwner.isDestroyed()) {
                return;
            }
            boolean chinese = Utils.GetSystemCurrentVersion() == 0;
            loginDialog = new AlertDialog.Builder(activity)
                    .setMessage(chinese ? "登录已过期，请重新登录" : "Your login has expired. Please sign in again.")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        loginDialog = null;
                        loginDialogOwner = null;
                        Preference.clearSp(activity, "login_bean");
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // Copied first: finishing screens remove themselves from the list.
                        for (Activity a : new ArrayList<>(CmsApplication.activityList)) {
                            a.finish();
                        }
                        activity.finish();
                    })
                    .create();
            loginDialogOwner = activity;
            loginDialog.show();
        });
    }

    /**
     * True when the PTW apply flow is in paste mode and a PTW has been copied.
     */
    public static boolean ptwPaste() {
        return Config.PTW_PASTE && Config.PTW_COPY_TAG;
    }

    /**
     * True when the TBM apply flow is in paste mode and a TBM has been copied.
     */
    public static boolean tbmPaste() {
        return Config.TBM_PASTE && Config.TBM_COPY_TAG;
    }

    /**
     * The current project's PTW type (its ptw_mode: "D", or "A"/"B"/"C"), or "" when no project is
     * stored.
     */
    public static String getPTWType() {
        try {
            ProjectAndPermissionBean bean = (ProjectAndPermissionBean) Utils.stringToObject(
                    Preference.getSysparamFromSp("projectAndPermission"));
            if (bean != null && bean.getPtw_mode() != null) {
                return bean.getPtw_mode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Downloads the image at url into Config.PHOTO_SRC and tells the user where it went.
     */
    public static void DownLoadPic(String url, BaseActivity activity) {
        File dir = new File(Config.PHOTO_SRC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final boolean chinese = Utils.GetSystemCurrentVersion() == 0;
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Config.PHOTO_SRC, System.currentTimeMillis() + ".jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("DownLoadPic onError", "" + e.getMessage());
                activity.showToast(chinese ? "图片保存失败" : "Failed to save the picture");
            }

            @Override
            public void onResponse(File response, int id) {
                Logger.e("DownLoadPic onResponse", response.getAbsolutePath());
                activity.showToast((chinese ? "图片已保存到 " : "Picture saved to ") + response.getAbsolutePath());
            }
        });
    }
}
