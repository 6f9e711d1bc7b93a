/*
 * Shows the statistics report as a web page in a WebView, picking the Chinese or English report
 * address from the system language value (0 means Chinese). Links open inside the same WebView.
 * The "android" JavaScript bridge stays attached only while the target shares scheme, host and
 * port with one of the two report addresses, and is removed otherwise. A progress dialog covers
 * each page load, and the activity is listed in CmsApplication.activityList from initView until
 * onDestroy.
 */
package com.norsavel.cms.f_statistics.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.Jscript;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

/**
 * 统计列表页面
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * webView
     */
    private WebView wvWebview;
    /**
     * Progress-dialog text shown whenever a page starts loading.
     */
    private String msg;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.statistics_name);
        wvWebview = (WebView) findViewById(R.id.wv_webview);
        ImageView iv_left_menu =findViewById(R.id.title_bar_left_menu);
        iv_left_menu.setVisibility(View.VISIBLE);
        iv_left_menu .setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in initView, so the shared list does not keep a finished
        // activity.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        int systemCurrentVersion = Utils.GetSystemCurrentVersion();
        if (systemCurrentVersion==0){
            msg = getString(R.string.processing);
        }else{
            msg = getString(R.string.processing);
        }
        if(systemCurrentVersion==0){
            wvWebview.loadUrl(Config.CMS_RPT_DATA_CH);//加载中文网页
        }else{
            wvWebview.loadUrl(Config.CMS_RPT_DATA_EN); //加载英文网页
        }
        WebSettings webViewSettings = wvWebview.getSettings();
        webViewSettings.setJavaScriptEnabled(true); //允许加载javascript
        webViewSettings.setSupportZoom(true); //允许缩放
        // Exposes a Jscript object to page scripts under the name "android".
        wvWebview.addJavascriptInterface(new Jscript(this), "android");//添加js监听 这样html就能调用客户端
        wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载网页时显示进度框
                Utils.showProgressDialog(StatisticsActivity.this, msg);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当加载其他网页时,在这个webview中加载而不是单独打开webview
                if (isSameOrigin(url, Config.CMS_RPT_DATA_CH) || isSameOrigin(url, Config.CMS_RPT_DATA_EN)) {
                    // Re-attaches the bridge when navigation returns to a report page after
                    // visiting another site.
                    wvWebview.addJavascriptInterface(new Jscript(StatisticsActivity.this), "android");
                } else {
                    wvWebview.removeJavascriptInterface("android");
                }
                wvWebview.loadUrl(url);
                // Returning true tells the WebView that this code handled the load, so no external
                // browser is opened.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_menu) {
            finish();
        }
    }

    /**
     * Compares scheme and host case-insensitively and the port exactly. Uri.getPort gives -1 when
     * no port is written, so an address with an explicit :443 does not match the same address
     * without it. A null argument gives false.
     */
    private static boolean isSameOrigin(String url, String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(page.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(page.getHost())
                && target.getPort() == page.getPort();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rpt_list;
    }
}
