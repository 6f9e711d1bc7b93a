/*
 * Shows a grid of statistics summaries for the stored project over a start/end date range, with
 * both ends defaulting to yesterday. initView wires the grid, adapter and click listeners and
 * computes yesterday; initData then fills the date labels, reads the project from preferences and
 * sends the first query. Tapping a date opens a month-calendar dialog, and the picked day goes to
 * date or date2 according to timeFlag; search re-runs the query when the range check passes. Each
 * query posts uid, token, range and project id as JSON, and a successful reply refills the shared
 * statisticsList before the adapter is notified. Tapping a cell opens the per-person screen with
 * that cell's type, the project and the range.
 */
package com.norsavel.cms.f_statistics.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_statistics.adapter.StatisticsListAdapter;
import com.norsavel.cms.f_statistics.bean.StatisticListRequestBean;
import com.norsavel.cms.f_statistics.bean.StatisticsListResultBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.view.MyGridView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 类描述：统计列表页面
 */
public class StatisticsListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvDate;
    private TextView tvDate2;
    private AlertDialog dateDialog;
    private MonthDateView monthDateView;
    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * Selects which end of the range the calendar dialog edits: 0 writes date and tvDate, 1 writes
     * date2 and tvDate2. It is set in onClick before showDateDialog and read when a day is picked.
     */
    private int timeFlag;
    /**
     * Progress-dialog text; initData sets it before the first query, so every later query reuses
     * it.
     */
    private String msg="";
    private StatisticsListAdapter statisticsListAdapter;
    /**
     * This same list instance is handed to the adapter, so results are cleared and added in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<StatisticsListResultBean.ResultBean> statisticsList;
    /**
     * Project id read from preferences in initData; it is sent as refer_proid both to the server
     * and to the detail screen.
     */
    private String rootProId = "";
    /**
     * Kept after initData because onResponse reads its is_lite flag to decide which result rows to
     * show.
     */
    private ProjectAndPermissionBean projectAndPermissionBean;
    private String type="";
    private String progromName="";
    /**
     * Start and end of the range as yyyy-MM-dd strings, sent unchanged in the request and the
     * detail-screen extras; only initView and the date dialog assign them.
     */
    private String date = "";
    private String date2 = "";
    private String selectionDay = "";
    private String yesterday;//日期格式 yyyy-MM-dd 格式化当前日期的前一天


    @Override
    public void initView() {
        // Registers in the application's activity list; onDestroy removes it again, so the two
        // calls must stay paired.
        CmsApplication.activityList.add(this);
        MyGridView gvStatisticsList = (MyGridView) findViewById(R.id.gv_statistics_list);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate2 = (TextView) findViewById(R.id.tv_date2);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        ImageView ivMeun = (ImageView) findViewById(R.id.title_bar_left_menu);
        ivMeun.setVisibility(View.VISIBLE);
        tvDate.setOnClickListener(this);
        tvDate2.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivMeun.setOnClickListener(this);



        // The list is created before the adapter so both share one instance.
        statisticsList = new ArrayList<>();
        statisticsListAdapter = new StatisticsListAdapter(statisticsList);
        gvStatisticsList.setAdapter(statisticsListAdapter);


        statisticsListAdapter.setOnChildItemClickLitener(new StatisticsListAdapter.OnChildClickLitener() {
            @Override
            public void onChildClick(View child, int position) {


                    // The type code is the tapped cell's own: lite projects show only 01, 02, 03
                    // and 08, so the fourth cell there is "08", not "04".
                    type = statisticsList.get(position).getTypeX();

                // The extra keys here must match what StatisticsHavePersonActivity reads; date and
                // date2 carry the range currently shown, not necessarily the last one searched.
                Intent intent = new Intent(StatisticsListActivity.this, StatisticsHavePersonActivity.class);
                // 用Bundle携带数据 项目id 项目名称 type
                Bundle bundle=new Bundle();
                bundle.putString("type",type);
                bundle.putString("refer_proid",rootProId);
                bundle.putString("progrom_name",progromName);
                bundle.putString("date",date);
                bundle.putString("date2",date2);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // 设置默认的日期为当前日期的前一天
        Calendar calendar=Calendar.getInstance();
        // Calendar.add rolls the month and year back as needed, so on the first day of a month
        // this yields the last day of the previous month.
        calendar.add(Calendar.DATE,-1);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        yesterday=format.format(calendar.getTime());
        Log.e("yesterday",""+yesterday);
        // Both ends must be set here because initData runs the first query with these values.
        date = yesterday;
        date2 = yesterday;


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_statistics_list;
    }

    @Override
    public void initData() {
        // Version 0 shows the raw yyyy-MM-dd string; any other value shows it converted by
        // CNStr2ENStrNoTime. msg gets the same text in both branches.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg =  getString(R.string.processing);
            tvDate.setText(yesterday);
            tvDate2.setText(yesterday);
        } else {
            msg =  getString(R.string.processing);
            String time = DateFormatUtils.CNStr2ENStrNoTime(yesterday);
            tvDate.setText(time);
            tvDate2.setText(time);
        }
        try {
            // The project comes from a serialized preference string; if reading or casting throws,
            // the catch skips the first query and the grid stays empty until a search.
            projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            rootProId = projectAndPermissionBean.getProject_id();
            progromName=projectAndPermissionBean.getProject_name();
            QueryStatisticList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {//左上角返回键，关闭页面
            finish();
        } else if (id == R.id.tv_date) {//验证期开始日期
            // timeFlag must be set before the dialog opens, because the day-click handler reads it
            // to choose the field to update.
            timeFlag = 0;
            showDateDialog();
        } else if (id == R.id.tv_date2) {//验证期结束日期
            timeFlag = 1;
            showDateDialog();
        } else if (id == R.id.tv_search) {//点击查询按钮，实现查询效果

                // The query is sent only when this check returns true; otherwise nothing happens,
                // and the previous results stay on screen.
                boolean startTimeIsError=  Utils.CheckStartDateAndEndDate(this, date, date2);
                if(startTimeIsError){
                    QueryStatisticList();

                }

        }
    }

    /**
     * 日期选择器
     */
    private void showDateDialog() {
        // A new dialog view is inflated on every open, and iv_left, iv_right and monthDateView are
        // reassigned to it, which is why setOnlistener is called after they are found.
        View view = LayoutInflater.from(this).inflate(R.layout.date_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) view.findViewById(R.id.monthDateView);
        TextView dateText = (TextView) view.findViewById(R.id.date_text);
        TextView weekText = (TextView) view.findViewById(R.id.week_text);
        monthDateView.setTextView(dateText, weekText);
        // Highlights the label being edited; both the day click and the dismiss listener clear it.
        if (timeFlag == 0) {
            tvDate.setSelected(true);
        } else {
            tvDate2.setSelected(true);
        }

        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
                int DayValue = monthDateView.getmSelDay();
                String dayRegsiterTime;
                // Pads the day and month to two digits so the string matches the yyyy-MM-dd format
                // used by yesterday: month index 2 and day 7 become "-03-07".
                if (DayValue < 10) {
                    dayRegsiterTime = "0" + DayValue;
                } else {
                    dayRegsiterTime = "" + DayValue;
                }
                // monthDateView.getmSelMonth()  返回0-11的值
                int monthValue = monthDateView.getmSelMonth() + 1;
                String monthRegsiterTime;
                if (monthValue < 10) {
                    monthRegsiterTime = "0" + monthValue;
                } else {
                    monthRegsiterTime = "" + monthValue;
                }
                selectionDay = monthDateView.getmSelYear() + "-" + monthRegsiterTime + "-" + dayRegsiterTime;
                Logger.e("selectionDay", selectionDay);
                // Only versions 0 and 1 update the label; any other value still changes date or
                // date2 while the label keeps its old text.
                int systemCurrentVersion = Utils.GetSystemCurrentVersion();
                if (timeFlag == 0) {
                    date = selectionDay;
                    if (systemCurrentVersion == 0) {
                        tvDate.setText(selectionDay);
                    } else if (systemCurrentVersion == 1) {
                        String time = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                        tvDate.setText(time);
                    }
                } else if (timeFlag == 1) {
                    date2 = selectionDay;
                    if (systemCurrentVersion == 0) {
                        tvDate2.setText(selectionDay);
                    } else if (systemCurrentVersion == 1) {
                        String time = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                        tvDate2.setText(time);
                    }
                }
                tvDate.setSelected(false);
                tvDate2.setSelected(false);
                // dateDialog is assigned only after this listener is attached, but a day can only
                // be clicked once the dialog is shown, so it is set by then.
                dateDialog.dismiss();
            }
        });
        setOnlistener();
        dateDialog = builder.show();
        // Also covers closing the dialog without picking a day, so the highlight never stays on.
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tvDate.isSelected()) {
                    tvDate.setSelected(false);
                }
                if (tvDate2.isSelected()) {
                    tvDate2.setSelected(false);
                }
            }
        });
        Utils.setAlertDialogConner(dateDialog);
        Utils.setAlertDialogSize(this, dateDialog, 0.00D);
    }

    /**
     * 接口联网查询
     */
    private void QueryStatisticList() {
        try {
            // The progress dialog shown here is closed in parseNetworkResponse or onError.
            showProgressDialog(msg);
            // uid and token come from the login bean stored in preferences; if it is missing, the
            // exception is caught and no request is sent.
            LoginBean loginBeanByGson = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            String params;
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.StatisticList;
            StatisticListRequestBean recordRequestBean = new StatisticListRequestBean();
            recordRequestBean.setUid(loginBeanByGson.getUid());
            recordRequestBean.setToken(loginBeanByGson.getToken());
            recordRequestBean.setDate(date);
            recordRequestBean.setDate2(date2);
            recordRequestBean.setRefer_proid(rootProId);

            // The request bean is serialized to JSON and posted as the request body with a JSON
            // media type.
            params = GsonUtil.GsonString(recordRequestBean);
            // 日志中不输出 uid 和 token
            Logger.e("CMSC9002上传的参数=", "date=" + date + ", date2=" + date2 + ", refer_proid=" + rootProId);

            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            // The body is read once as a string, logged, then parsed; the object
                            // returned here is what onResponse receives.
                            String resultStr = response.body().string();
                            MyLog.loger("CMSC9002 获取值", resultStr);

                            return GsonUtil.GsonToBean(resultStr, StatisticsListResultBean.class);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            StatisticsListResultBean statisticsListResultBean = (StatisticsListResultBean) response;
                            int errno = statisticsListResultBean.getErrno();
                            // errno 0 means success; any other value leaves the old list in place
                            // and shows a no-data toast.
                            if (errno == 0) {
                                if(statisticsList.size()>0){
                                    statisticsList.clear();
                                }
                                // 非完整版只展示 type 01-02-03-08
                                if(projectAndPermissionBean.getIs_lite().equals("0")){
                                    statisticsList.addAll(statisticsListResultBean.getResult());
                                }else {
                                    for (int i = 0; i<statisticsListResultBean.getResult().size();i++){
                                        if (statisticsListResultBean.getResult().get(i).getTypeX().equals("01")||
                                                statisticsListResultBean.getResult().get(i).getTypeX().equals("02")||
                                                statisticsListResultBean.getResult().get(i).getTypeX().equals("03")||
                                                statisticsListResultBean.getResult().get(i).getTypeX().equals("08")){
                                            statisticsList.add(statisticsListResultBean.getResult().get(i));
                                        }
                                    }
                                }
                                statisticsListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.toastNoData(StatisticsListActivity.this);
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The progress dialog is closed and the error logged; the grid keeps
                            // whatever it showed before.
                            dismissProgressDialog();
                            Logger.e("Exception", e.toString());
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arrows page the calendar back or forward by a month; this must run after showDateDialog
     * has assigned the current dialog's views.
     */
    private void setOnlistener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });
    }




}
