/*
 * Shows the version-introduction page in an X5WebView, loaded from the URL in Config. A progress
 * dialog is shown from page start until the page finishes loading. The back key steps back through
 * the page history before it leaves the screen, and onDestroy destroys the web view and
 * unregisters the activity from the application-wide list.
 */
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
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

public class VersionIntroducedActivity extends BaseActivity implements View.OnClickListener{

    private X5WebView mX5WebView;

    /**
     * Text for the progress dialog, assigned in initData and read each time a page starts loading.
     */
    private String msg;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_version_introduced;
    }

    @Override
    public void initView() {

        CmsApplication.activityList.add(this);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText(R.string.setting_version_introduced);
        ImageView iv_left_menu=(ImageView) findViewById(R.id.title_bar_left_menu);
        iv_left_menu.setVisibility(View.VISIBLE);
        iv_left_menu.setOnClickListener(this);

        // 创建一个x5的WebView
        mX5WebView = (X5WebView) findViewById(R.id.wv_webview);


        String url = Config.CMS_Version_Is_Introduced;
        // 加载网页
        mX5WebView.loadUrl(url);
        //加载进度条
        mX5WebView.setWebViewClient(new WebViewClient(){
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

        int cmsVersion = Utils.GetSystemCurrentVersion();
        if (cmsVersion == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_menu) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view has history, so the user moves back one page at a
        // time. When there is no earlier page, or no view, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mX5WebView == null)
                return super.onKeyDown(keyCode, event);

            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity leaves the shared list and the base class
        // tears down.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }

}
