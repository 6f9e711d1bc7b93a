/*
 * Shows statistics for one module over a date range by loading a bundled HTML page and feeding it
 * data fetched from the server. The intent supplies the module code ("01" to "08", which sets the
 * title), the project id, the project name and the start and end dates. After the page first
 * finishes loading, a JSON request is posted carrying the stored login's uid and token, the dates,
 * the code and the project id. A successful result is serialized again and passed to the page's
 * javacalljswith function. The user can pick new dates in a calendar dialog and search again, and
 * isInit separates the first automatic query from later searches.
 */
package com.norsavel.cms.f_statistics.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_statistics.bean.StatisticHavePersonRequestBean;
import com.norsavel.cms.f_statistics.bean.StatisticsHavePersonResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Jscript;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class StatisticsHavePersonActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvFromDate,tvToDate;
    /**
     * 判断选择的是起始日期，还是结束日期
     * 0:起始日期
     * 1:结束日期
     */
    private int timeFlag;
    private TextView titleText;
    private WebView contentWebView;
    private String functionType; //展示的模块类型
    private String rootProId; //项目ID
    /**
     * Stays false until the first response or error arrives. While it is false, each finished page
     * load triggers a query, and that query shows no progress dialog of its own.
     */
    private boolean isInit = false; //用于判断是否为首次加载数据
    /**
     * Project name, passed as the first argument to the page's script function.
     */
    private String progromName;
    private String msg;


    private AlertDialog dialog;//时间选择对话框
    private ImageView iv_left,iv_right;
    private MonthDateView monthDateView;

    /**
     * 选中的日期
     */
    private String selectionDay="";

    /**
     * startDate and endDate are the values the request sends. The date text views only display
     * them, converted when the system language value is not 0.
     */
    private String startDate = "";
    private String endDate = "";


    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ImageView iv_left_menu =findViewById(R.id.title_bar_left_menu);
        iv_left_menu.setVisibility(View.VISIBLE);
        titleText =  findViewById(R.id.tv_title);

        tvFromDate = (TextView) findViewById(R.id.tv_from_date);
        tvToDate = (TextView) findViewById(R.id.tv_to_date);
        TextView tv_search = (TextView) findViewById(R.id.tv_search);
        iv_left_menu.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        tv_search.setOnClickListener(this);


        //初始化webview
        contentWebView = (WebView) this.findViewById(R.id.webview);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //允许加载javascript
        webSettings.setSupportZoom(true); //允许缩放
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        contentWebView.addJavascriptInterface(new Jscript(this), "android");//添加js监听 这样html就能调用客户端
        // The first completed load of this page starts the initial query from onPageFinished.
        contentWebView.loadUrl("file:///android_asset/CMS.html"); //加载本地统计网页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Extras are optional here, but functionType is compared right after, so an intent without
        // "type" leads to a NullPointerException.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            functionType=bundle.getString("type");
            Logger.e("functionType",functionType);
            rootProId=bundle.getString("refer_proid");
            Logger.e("rootProId",rootProId);
            progromName=bundle.getString("progrom_name");
            Logger.e("progromName",progromName);
            startDate = bundle.getString("date");
            endDate = bundle.getString("date2");
        }
        // Each known code sets its own title; any other code leaves the layout's default title.
        if(functionType.equals("01")){
            titleText.setText(getResources().getString(R.string.statistics_tbm));
        }
        if(functionType.equals("02")){
            titleText.setText(getResources().getString(R.string.statistics_ptw));
        }
        if(functionType.equals("03")){
            titleText.setText(getResources().getString(R.string.statistics_safecheck));
        }
        if(functionType.equals("04")){
            titleText.setText(getResources().getString(R.string.statistics_checklist));
        }
        if(functionType.equals("05")){
            titleText.setText(getResources().getString(R.string.statistics_training));
        }
        if(functionType.equals("06")){
            titleText.setText(getResources().getString(R.string.statistics_meeting));
        }
        if(functionType.equals("07")){
            titleText.setText(getResources().getString(R.string.statistics_ra));
        }
        if(functionType.equals("08")){
            titleText.setText(getResources().getString(R.string.statistics_incident));
        }

        // With value 0 the dates are shown as received. Otherwise they are converted for display
        // only, and startDate and endDate keep the original strings for the request.
        int systemCurrentVersion = Utils.GetSystemCurrentVersion();
        if (systemCurrentVersion==0){
            msg = getString(R.string.processing);
            tvFromDate.setText(startDate);
            tvToDate.setText(endDate);
        }else{
            msg = getString(R.string.processing);
            String cnStr2ENStr1 = DateFormatUtils.CNStr2ENStrNoTime(startDate);
            String cnStr2ENStr2 = DateFormatUtils.CNStr2ENStrNoTime(endDate);
            tvFromDate.setText(cnStr2ENStr1);
            tvToDate.setText(cnStr2ENStr2);
        }


        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载网页时显示进度框
                Utils.showProgressDialog(StatisticsHavePersonActivity.this, msg);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当加载其他网页时,在这个webview中加载而不是单独打开webview
                if (isLocalAssetPage(url)) {
                    // The bridge stays available only for pages inside the app's asset folder and
                    // is removed before loading any other address.
                    contentWebView.addJavascriptInterface(new Jscript(StatisticsHavePersonActivity.this), "android");
                } else {
                    contentWebView.removeJavascriptInterface("android");
                }
                contentWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                Utils.dismissProgressDialog();
                // Once the first response or error has set isInit, later page loads no longer
                // query; new data then comes only from the search button.
                if (!isInit) {
                    try {
                        //调用查询接口
                        QueryStatisticDetails();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_from_date) {
            timeFlag = 0;
            showTimeSelectedDialog();
        } else if (id == R.id.tv_to_date) {
            timeFlag = 1;
            showTimeSelectedDialog();
        } else if (id == R.id.tv_search) {
            // Validates the displayed date text, not startDate and endDate themselves.
            if (tvFromDate.getText().toString().isEmpty()){
                ToastUtils.toastStr(this,getResources().getString(R.string.statistics_start_date_not_empty));
                return;
            }
            if (tvToDate.getText().toString().isEmpty()){
                ToastUtils.toastStr(this,getResources().getString(R.string.statistics_end_date_not_empty));
                return;
            }
            QueryStatisticDetails();
        }
    }

    /**
     * 弹出时间选择器
     */
    public void showTimeSelectedDialog() {
        // A new dialog and calendar view are built on every open, so setOnlistener must run after
        // iv_left, iv_right and monthDateView are assigned here.
        dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.statistics_time_selected, null);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        monthDateView =  view.findViewById(R.id.monthDateView);
        TextView dateText =  view.findViewById(R.id.date_text);
        TextView weekText = view.findViewById(R.id.week_text);
        monthDateView.setTextView(dateText, weekText);
        setOnlistener();
        dialog.setView(view);
        dialog.show();
        // Clears the highlight however the dialog closes, including the back key or a tap outside.
        dialog.setOnDismissListener(dialog -> {
            if (tvFromDate.isSelected()) {
                tvFromDate.setSelected(false);
            }
            if (tvToDate.isSelected()) {
                tvToDate.setSelected(false);
            }
        });

        //从哪儿进入选择时间页面的，就把哪个TextView设置为选中状态
        if (timeFlag == 0) {
            tvFromDate.setSelected(true);
        } else {
            tvToDate.setSelected(true);
        }
        // The calendar month is treated as zero-based, hence the +1, and day and month are padded
        // to two digits. Day 5 of month index 2 therefore gives yyyy-03-05.
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            String monthStr;
            String dayStr;
            int mSelDay1 = monthDateView.getmSelDay();
            if (mSelDay1<10){
                dayStr = "0"+mSelDay1;
            }else{
                dayStr = ""+mSelDay1;
            }
            int i = monthDateView.getmSelMonth() + 1;
            if (i<10){
                monthStr = "0"+i;
            }else{
                monthStr = ""+i;
            }
            selectionDay = monthDateView.getmSelYear() +"-"+ monthStr+"-"+dayStr;
            // timeFlag was set by the tapped text view before the dialog opened, and it decides
            // whether the start or the end date is replaced.
            if (timeFlag == 0){
                startDate = selectionDay;
                String cnStr2ENStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvFromDate.setText(cnStr2ENStr);
            }else{
                endDate = selectionDay;
                String cnStr2ENStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvToDate.setText(cnStr2ENStr);
            }

            tvFromDate.setSelected(false);
            tvToDate.setSelected(false);
            dialog.dismiss();

        });
    }


    /**
     * 点击监听
     */
    private void setOnlistener() {
        //点击上个月、下个月
        iv_left.setOnClickListener(v -> {
            monthDateView.onLeftClick();
        });
        iv_right.setOnClickListener(v -> {
            monthDateView.onRightClick();

        });
    }

    private void QueryStatisticDetails() {
        try {
            // Later searches show a progress dialog that the callback dismisses; the first query
            // runs without one.
            if (isInit){
                showProgressDialog(msg);
                Logger.e("else","else");
            }

            //得到昨天的日期
            Calendar cNow = Calendar.getInstance();
            cNow.add(Calendar.DATE, -1);
            // If the saved login restores to null, getUid throws, and the catch below only prints
            // the exception, so no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.StatisticFunctionDetails;

            StatisticHavePersonRequestBean statisticRequestBean = new StatisticHavePersonRequestBean();
            statisticRequestBean.setUid(loginBean.getUid());
            statisticRequestBean.setToken(loginBean.getToken());
            statisticRequestBean.setStart_date(startDate);
            statisticRequestBean.setEnd_date(endDate);
            // The contractor filter is always sent empty.
            statisticRequestBean.setContractor_id("");
            statisticRequestBean.setType(functionType);
            statisticRequestBean.setRefer_proid(rootProId);
            String json = GsonUtil.GsonString(statisticRequestBean);

            // Posts the body as JSON with a UTF-8 content type; the callback below parses the
            // reply and displays it.
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new StatisticsDeailsResultCallback());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts only file-scheme URLs whose path starts with /android_asset/ and contains no "..".
     * The bundled page's own path passes. An http(s) address, a file outside the asset folder, or
     * an asset path that climbs out with ".." all fail.
     */
    private static boolean isLocalAssetPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String path = target.getPath();
        return "file".equalsIgnoreCase(target.getScheme())
                && path != null && path.startsWith("/android_asset/") && !path.contains("..");
    }

    /**
     * 转义字符串，使其可安全放入js单引号字符串中
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added for a quote would itself be doubled. So it's becomes it\'s and a\b becomes a\\b.
        // Null input returns null, which string concatenation turns into the text null.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }


    public class StatisticsDeailsResultCallback extends Callback{

        /**
         * Runs before onResponse. The isInit switch here either ends the first-load phase or
         * dismisses the progress dialog of a later search.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            if (!isInit) {
                isInit = true;
            } else {
                dismissProgressDialog();
            }
            // An OkHttp response body can be read only once, so the raw text is kept in one string
            // for both logging and parsing.
            String json = response.body().string();
            MyLog.loger("CMSC9003返回的值", json);
            // If statistics_list arrives as an empty object, written with exactly one space after
            // the colon, it is rewritten to an empty array before Gson parses the reply.
            json=json.replace("\"statistics_list\": {}","\"statistics_list\":[]");
            StatisticsHavePersonResultBean statisticsResultBean = GsonUtil.GsonToBean(json, StatisticsHavePersonResultBean.class);
            return statisticsResultBean;
        }

        @Override
        public void onResponse(Object response, int id) {
            StatisticsHavePersonResultBean statisticsResultBean=(StatisticsHavePersonResultBean)response;
            // The parsed bean is serialized again and becomes the page's third argument. Each
            // argument passes through escapeJs because it sits inside single quotes in the
            // javascript: URL.
            String json=GsonUtil.GsonString(statisticsResultBean);
            if (statisticsResultBean!=null){
                if (statisticsResultBean.getErrno()==0){
                    contentWebView.loadUrl("javascript:javacalljswith('" + escapeJs(progromName) + "','" + escapeJs(functionType) + "','" + escapeJs(json) + "')");
                }else if (statisticsResultBean.getErrno()==5){
                    ToastUtils.toastStr(StatisticsHavePersonActivity.this,getResources().getString(R.string.statistics_date_interval));
                }else{
                    ToastUtils.toastNoData(StatisticsHavePersonActivity.this);
                }
            }else{
                ToastUtils.toastNoData(StatisticsHavePersonActivity.this);
            }

        }

        /**
         * Mirrors the isInit handling in parseNetworkResponse, so the first-load phase also ends
         * on failure. The error is only logged, and the user sees no message.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            if (!isInit) {
                isInit = true;
            } else {
                dismissProgressDialog();
            }
            Logger.e("Exception",e.toString());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_statistics_tbm;
    }
}
