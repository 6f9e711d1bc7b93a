package com.norsavel.cms.base;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.blankj.utilcode.util.BarUtils;
import com.norsavel.lib_commons.utils.Utils;

/**
 * Subclasses supply getLayoutResId(), initView() and initData(); onCreate sets the layout (when
 * the id is not 0) and then calls initView() and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ContentResolver mContentResolver;
    protected Context mContext;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mContentResolver = getContentResolver();
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        initView();
        initData();
    }

    /**
     * The layout to show; 0 means the subclass sets no layout here.
     */
    protected int getLayoutResId() {
        return 0;
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Null or empty messages are ignored.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is created only once per show/dismiss cycle. A different msg passed while it
     * exists is not applied.
     */
    protected void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = Utils.createLoadingDialog(this, msg);
        }
        loadingDialog.show();
    }

    /**
     * May be called from any thread; the dismissal runs on the main thread.
     */
    protected void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
                // Clearing the field makes the next showProgressDialog build a new dialog with its
                // own message.
                loadingDialog = null;
            }
        });
    }

    /**
     * Colours the status bar, with dark icons on a light colour.
     */
    protected void initImmersionBar(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        getWindow().setStatusBarColor(color);
        BarUtils.setStatusBarLightMode(this, ColorUtils.calculateLuminance(color) > 0.5);
    }
}
