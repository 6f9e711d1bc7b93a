/*
 * Shows a local HTML page in an X5WebView and fills it with a fixed sample record. initView builds
 * the TestDemoBean first, wires the page and progress callbacks, and only then loads the asset
 * page. When the page finishes loading, the bean is turned into JSON with GsonUtil and handed to
 * the page's setUI script function. The activity also adds itself to CmsApplication.activityList
 * while it is alive and removes itself in onDestroy.
 */
package com.norsavel.cms.f_safecheck;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.view.X5WebView;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;

public class TestDemoActivity extends BaseActivity {

    private X5WebView wv_webview;
    private TestDemoBean testDemoBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_demo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered in the app-wide activity list here and removed again in onDestroy, so these
        // two calls must stay paired.
        CmsApplication.activityList.add(this);

        // The bean must exist before the page loads, because onPageFinished serializes
        // testDemoBean and would otherwise work on null.
        initListData();
        wv_webview = findViewById(R.id.webview);//初始化webview
        wv_webview.addJavascriptInterface(this, "android");// 添加js交互接口类，并起别名 android
        wv_webview.requestFocusFromTouch();//父View和子View同时需要获取触点事件，优先给子View
        wv_webview.setWebViewClient(new WebViewClient() {//设置WebView不能调用系统浏览器
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始的时候
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 当拦截到页面加载请求，执行到这里
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page opens is loaded again in this same view, and returning true
                // tells the WebView the app has handled the navigation.
                wv_webview.loadUrl(url);//这里是核心代码
                return true;
            }

            //WebViewClient帮助WebView处理一些页面控制和请求通知
            @Override
            public void onPageFinished(WebView view, String url) {//页面完成的时候，回调
                super.onPageFinished(view, url);
                // The JSON text is the payload for the page's setUI call below, so what the page
                // shows follows the bean's field layout.
                String  s = GsonUtil.GsonString(testDemoBean);
                Logger.e("s==",s);
                Logger.e("testDemoBean.toString()",testDemoBean.toString());
                // The JSON is placed inside a single-quoted JavaScript string literal, so the
                // asset page must define a global setUI function that takes that string.
                wv_webview.loadUrl("javascript:setUI('" + s +"')");

            }
        });

        wv_webview.setWebChromeClient(new WebChromeClient() {//设置WebChromeClient类
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//获得网页的加载进度
                super.onProgressChanged(view, newProgress);
                Logger.e("newProgress=", newProgress + "");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//获得网页的标题
                super.onReceivedTitle(view, title);
                Logger.e("onReceivedTitle", title);

            }
        });
        // Loaded last, so both clients are already attached when the first page callbacks fire.
        wv_webview.loadUrl("file:///android_asset/DetailsUI.html");//加载url
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);

    }

    private void initListData() {
        // Fixed sample data: a title and two name/value rows, project and work area, in that
        // order.
        testDemoBean = new TestDemoBean();
        testDemoBean.setTitle("总结");
        ArrayList<TestDemoBean.DataBean> dataBeans = new ArrayList<>();

        TestDemoBean.DataBean dataBean = new TestDemoBean.DataBean();
        dataBean.setName("项目");
        dataBean.setValue("青禾总包项目");

        TestDemoBean.DataBean dataBean1 = new TestDemoBean.DataBean();
        dataBean1.setName("工作区域");
        dataBean1.setValue("A--101");
        dataBeans.add(dataBean);
        dataBeans.add(dataBean1);

        testDemoBean.setDataBeans(dataBeans);
    }

}
