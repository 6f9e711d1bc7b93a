/*
 * Hosts a WebView that loads a bundled HTML asset with JavaScript enabled and exposes this
 * activity to the page under the name "android". Two buttons call the page functions javacalljs
 * and javacalljswith, the second with a fixed string. The page can call back either startFunction
 * overload, which posts its work to the UI thread to show a toast or a dialog.
 */
package com.norsavel.cms.f_statistics.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

/**
 * 统计js的页面
 */
public class StatisticsWebActivity extends BaseActivity {

    private WebView contentWebView;
    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        contentWebView = (WebView) findViewById(R.id.webview);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.loadUrl("file:///android_asset/CMS.html");
        contentWebView.addJavascriptInterface(this, "android");
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentWebView.loadUrl("javascript:javacalljs()");
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = "AAA";
                // The text is wrapped in single quotes so it reaches javacalljswith as a
                // JavaScript string literal.
                contentWebView.loadUrl("javascript:javacalljswith('"+text+"')");
            }
        });
    }

    @JavascriptInterface
    public void startFunction() {
        // Methods exposed through addJavascriptInterface are called off the UI thread, so the
        // toast is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StatisticsWebActivity.this, "show", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void startFunction(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(StatisticsWebActivity.this).setMessage(text).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_statistics_web;
    }

    @Override
    public void initData() {

    }
}
