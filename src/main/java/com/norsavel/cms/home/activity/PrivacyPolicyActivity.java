package com.norsavel.cms.home.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.view.X5WebView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

/**
 * Shows the privacy policy page (Config.CMS_Privacy_Policy) in an X5WebView, with a progress
 * dialog over each page load. Opened from the Me tab.
 */
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    private X5WebView mX5WebView;

    private String msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.setting_privacy_policy);
        ImageView iv_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        iv_left_menu.setVisibility(View.VISIBLE);
        iv_left_menu.setOnClickListener(this);

        mX5WebView = (X5WebView) findViewById(R.id.wv_webview);
        // The client is set before the page is requested, so the first load's callbacks pair the
        // progress dialog too.
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog(msg);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initData() {
        msg = getString(R.string.processing);
        mX5WebView.loadUrl(Config.CMS_Privacy_Policy);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_menu) {
            finish();
        }
    }

    /**
     * Back first steps through the web page history; only when there is none does it close the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView != null && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
}
