/*
 * Filter screen for a checklist list. The user picks a start date and an end date on one inline
 * month calendar, a subcontractor from a list loaded over HTTP, and blocks chosen on
 * PTWBlockActivity, and all choices go back to the calling screen. initData reads the previous
 * filter from the launching Intent, shows it, then calls querySubList, whose callback fills
 * subList and restores the subcontractor label from subIdPos. dateFlag records which date field
 * the next calendar tap writes to. Submit checks the date pair, then returns the dates, subId,
 * subIdPos and the block list with result code ConstantValue.AllFilter.
 */
package com.norsavel.cms.f_checklist.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.adapter.BlockAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_ptw.activity.PTWBlockActivity;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CheckListFilterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set from Utils.GetSystemCurrentVersion in initData. With 0 the date labels show the stored
     * strings as they are; with 1 they pass through DateFormatUtils.CNStr2ENStrNoTime; with any
     * other value the labels are not updated.
     */
    private int sysVersion;                //当前版本
    private String msg;                    //弹窗提示信息
    /**
     * Index into subList of the chosen subcontractor. After reset it is -1, meaning none; it is
     * returned with the result so the next opening can restore the label.
     */
    private int subIdPos=0;                      //分包Id 位置
    private String subId="";                //分包Id
    private TextView tvPrograme;           // 项目
    private TextView tvDate;               //日期
    private TextView tv_end_date;               //日期
    private TextView tvSubName;            // 分包商
    private MyListView lvBlockList;    // 地块列表
    private ListView lvSubList;            //分包商列表
    private String rootProId="";	       //根项目Id

    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;          //分包商列表

    /**
     * Set only by a submit that passes the date check; onDestroy reads it.
     */
    private boolean isFilter=false;     //过滤

    /**
     * Cleared once a non-null result list arrives. While it is still true, error and empty
     * responses show no toast.
     */
    private boolean isFirstIn=true;     //分包商列表 第一次进入显示

    /**
     * Start and end dates as year-MM-dd strings, empty when unset. They are read from the Intent,
     * filled by calendar taps, cleared by reset and returned on submit.
     */
    private String selectionDay="";
    private String selectionEndDay="";
    /**
     * Block names returned by PTWBlockActivity. The list is passed back to it as "list" when
     * reopened and is returned on submit. The reference is final, so it is cleared and refilled in
     * place.
     */
    private final ArrayList<String> SelectedBlockList = new ArrayList<>();
    private BlockAdapter blockAdapter;

    private boolean subIsShow=false;            //控件小时状态
    /**
     * "0" while the calendar edits the start date, "1" while it edits the end date. Only clicks on
     * tv_date and tv_end_date change it.
     */
    private String dateFlag="0";

    //日期相关
    private MonthDateView monthDateView;
    private LinearLayout llCalendar;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView  tv_date;
    private TextView tv_week;

    @Override
    protected int getLayoutResId() {
        return  R.layout.activity_check_list_filter;
    }

    @Override
    public void initView() {
        // Adds this screen to the shared activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);

        ImageView iv_back = (ImageView) findViewById(R.id.title_bar_left_menu);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);

        //标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.filter));

        tvPrograme = (TextView) findViewById(R.id.tv_programe);

        tvDate= (TextView)findViewById(R.id.tv_date);

        tv_end_date= (TextView)findViewById(R.id.tv_end_date);

        Button btnReset = (Button) findViewById(R.id.bt_reset);
        Button btnSubmit = (Button)findViewById(R.id.bt_submit);

        tvSubName=(TextView)findViewById(R.id.tv_sub_name);
        lvSubList=(ListView)findViewById(R.id.lv_sub_name);

        TextView tv_location_name= (TextView)findViewById(R.id.tv_location_name);

        tv_location_name.setOnClickListener(this);

        lvBlockList=(MyListView)findViewById(R.id.lv_location_list);
        llCalendar= (LinearLayout) findViewById(R.id.ll_cal);
        //日历
        iv_left= (ImageView) findViewById(R.id.iv_left);
        iv_right= (ImageView) findViewById(R.id.iv_right);
        monthDateView= (MonthDateView)findViewById(R.id.monthDateView);
        tv_date= (TextView) findViewById(R.id.date_text);
        tv_week= (TextView) findViewById(R.id.week_text);

        monthDateView.setTextView(tv_date,tv_week);
        // Builds a zero-padded date from the calendar's selection. getmSelMonth is zero-based,
        // hence the +1: month index 2 with day 5 gives a string ending in -03-05.
        monthDateView.setDateClick(new MonthDateView.DateClick()
        {
            @Override public void onClickOnDate()
            {
                Log.e("日期",monthDateView.getmSelYear()+"-"+(monthDateView.getmSelMonth()+1)+"-"+monthDateView.getmSelDay());
                String lastDay;
                int temp_day=monthDateView.getmSelDay();
                if(temp_day<10){
                    lastDay="0"+temp_day;
                }else {
                    lastDay=temp_day+"";
                }
                String lastMonth;
                int temp_month= monthDateView.getmSelMonth()+1;
                if(temp_month<10){
                    lastMonth="0"+temp_month;
                }else {
                    lastMonth=temp_month+"";
                }

                // The same calendar serves both fields, so dateFlag decides which stored date
                // receives this tap.
                if(dateFlag.equals("0")){
                    selectionDay=monthDateView.getmSelYear()+"-"+lastMonth+"-"+lastDay;
                }else {
                    selectionEndDay=monthDateView.getmSelYear()+"-"+lastMonth+"-"+lastDay;
                }


                // Only versions 0 and 1 refresh the label. The stored string keeps the year-MM-dd
                // form either way.
                if(sysVersion==0){
                    if(dateFlag.equals("0")){
                        tvDate.setText(selectionDay);
                    }else {
                        tv_end_date.setText(selectionEndDay);
                    }

                }else if(sysVersion==1){
                    if(dateFlag.equals("0")){
                        String date=DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                        tvDate.setText(date);
                    }else {
                        String date=DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                        tv_end_date.setText(date);
                    }

                }
            }
        });

        setOnlistener();

        tvSubName.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);


        // The callback fills subList in place, so the adapter built on it shows the new rows after
        // notifyDataSetChanged.
        subList=new ArrayList<>();

        SubListAdapter subListAdapter=new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);

        // Picking a row hides the list and records both the position and the contractor id that
        // submit returns.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            subIsShow = false;
            lvSubList.setVisibility(View.GONE);
            tvSubName.setText(subList.get(position).getContractor_name());
            subIdPos =position;
            subId= subList.get(position).getContractor_id();
        });

    }
    @Override
    public void initData() {

        sysVersion = Utils.GetSystemCurrentVersion();
        if(sysVersion==0){
            msg=getString(R.string.processing);
        }else {
            msg=getString(R.string.processing);
        }
        //获取数据
        rootProId=getIntent().getStringExtra("rootProId");
        String rootName = getIntent().getStringExtra("rootName");
        tvPrograme.setText(rootName);

        subId= getIntent().getStringExtra("subId");
        // Defaults to 0 when absent. The callback uses it to look up the label, so it must be a
        // valid index into the fetched list whenever subId is non-empty.
        subIdPos= getIntent().getIntExtra("subIdPos",0);
        selectionDay= getIntent().getStringExtra("filterDate");
        selectionEndDay= getIntent().getStringExtra("filterendDate");
        if(selectionDay.isEmpty()){
            tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
        }else {
            if(sysVersion==0){
                tvDate.setText(selectionDay);
            }else if(sysVersion==1){
                String date=DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvDate.setText(date);
            }
        }

        if(selectionEndDay.isEmpty()){
            tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
        }else {
            if(sysVersion==0){
                tv_end_date.setText(selectionEndDay);
            }else if(sysVersion==1){
                String date=DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                tv_end_date.setText(date);
            }
        }


        // Runs after subId and subIdPos are set, because the response callback reads both.
        querySubList(rootProId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_sub_name) {
            if (subIsShow) {
                subIsShow = false;
                lvSubList.setVisibility(View.GONE);
            } else {
                subIsShow = true;
                lvSubList.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_date) {
            // The calendar closes only if it is already open for this same field. Tapping the
            // start field while the calendar edits the end date switches it to the start date
            // instead of hiding it.
            boolean calendarOpen = llCalendar.getVisibility() == View.VISIBLE && dateFlag.equals("0");
            dateFlag="0";
            if (calendarOpen) {
                llCalendar.setVisibility(View.GONE);
            } else {
                monthDateView.setTextView(tv_date,tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_end_date) {
            boolean calendarOpen = llCalendar.getVisibility() == View.VISIBLE && dateFlag.equals("1");
            dateFlag="1";
            if (calendarOpen) {
                llCalendar.setVisibility(View.GONE);
            } else {
                monthDateView.setTextView(tv_date,tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.bt_reset) {
            //重置
            subId="";
            // -1 marks no subcontractor; the response callback also checks for it.
            subIdPos=-1;

            selectionDay="";
            selectionEndDay="";

            llCalendar.setVisibility(View.GONE);
            tvSubName.setText(getResources().getString(R.string.filter_sublist));
            tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
            SelectedBlockList.clear();
            // 未选择过地块时适配器尚未创建
            if (blockAdapter != null) {
                blockAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.bt_submit) {
            //提交
            if(Utils.CheckStartDateAndEndDate(CheckListFilterActivity.this,selectionDay,selectionEndDay)){
                isFilter=true;
                Intent intent = new Intent();
                intent.putExtra("filterDate", selectionDay);
                intent.putExtra("filterendDate", selectionEndDay);
                intent.putExtra("subId",subId);
                intent.putExtra("subIdPos",subIdPos);
                intent.putStringArrayListExtra("list",SelectedBlockList);
                setResult(ConstantValue.AllFilter, intent);
                finish();
            }
        } else if (id == R.id.tv_location_name) {
            Intent mIntent=new Intent(this,PTWBlockActivity.class);
            mIntent.putExtra("rootId",rootProId);
            mIntent.putStringArrayListExtra("list",SelectedBlockList);
            // 4097 is both the request code sent here and the result code that onActivityResult
            // accepts.
            startActivityForResult(mIntent,4097);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Activity管理
        CmsApplication.activityList.remove(this);
        // Only after an accepted submit: sets result 0 and plays the next_exit animation.
        if(isFilter){
            Intent intent = new Intent();
            setResult(0,intent);
            overridePendingTransition(0, R.anim.next_exit);
        }
    }


    /**
     * 描述：查询分包商列表
     * 请求方法：POST
     */
    public void querySubList(String rootProId) {
        // Shows the progress dialog; parseNetworkResponse or onError dismisses it.
        Utils.showProgressDialog(this, msg);
        try {
            String path="https://server.example/dbcms/dbapi"+ConstantValue.querySubList;
            // 获取用户缓存的登录bean
            String loginBeanJson=Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean= (LoginBean) Utils.stringToObject(loginBeanJson);
            NetRequestBean netRequestBean=new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(rootProId);
            String uploadJson=GsonUtil.GsonString(netRequestBean);
            Logger.e("CMSC0106--查询分包_上传的参数= ", "root_proid=" + rootProId);
            OkHttpUtils
                    .postString()
                    .url(path)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(uploadJson)
                    .build()
                    .execute(new QuerySubListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * parseNetworkResponse turns the response body into a SafeCheckFilterSubListResultBean, which
     * onResponse then applies to the list and the label.
     */
    public class QuerySubListCallback extends Callback<SafeCheckFilterSubListResultBean> {

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
        }

        @Override
        public void onResponse(SafeCheckFilterSubListResultBean resultBean, int id) {

            if (resultBean != null) {
                // errno 0 means success. Any other errno shows errstr_cn, but only after a first
                // successful load.
                if (resultBean.getErrno() == 0) {
                    if (resultBean.getResult() != null) {
                        isFirstIn = false;
                        // The list is replaced, not appended, so repeated queries do not duplicate
                        // rows.
                        if (subList.size() > 0) {
                            subList.clear();
                        }

                        subList.addAll(resultBean.getResult());
                        ((BaseAdapter) lvSubList.getAdapter()).notifyDataSetChanged();

                        // The label falls back to the placeholder when subId is empty or a reset
                        // set subIdPos to -1. Otherwise, with subIdPos 2 and at least three rows,
                        // the name from row 2 is shown.
                        if (subId.isEmpty()||subIdPos==-1) {
                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                        } else {
                            tvSubName.setText(subList.get(subIdPos).getContractor_name());

                        }

                    } else {
                        if (!isFirstIn) {
                            Toast.makeText(CheckListFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isFirstIn) {
                        Toast.makeText(CheckListFilterActivity.this, resultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(CheckListFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public SafeCheckFilterSubListResultBean parseNetworkResponse(Response response, int id) throws Exception {
            // Dismisses the dialog before parsing, so the dialog is gone even if parsing throws.
            Utils.dismissProgressDialog();
            return GsonUtil.GsonToBean(response.body().string(),SafeCheckFilterSubListResultBean.class);
        }

    }




    private void setOnlistener() {

        // The arrow images forward to MonthDateView's left and right click handlers.
        iv_left.setOnClickListener(view -> monthDateView.onLeftClick());


        iv_right.setOnClickListener(view -> monthDateView.onRightClick());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with result code 4097 replaces the picks. Any other result code keeps the
        // current list.
        if(requestCode==4097&&resultCode==4097){
            ArrayList<String> blockList=data.getStringArrayListExtra("list");
            if(blockList!=null){
                if(SelectedBlockList.size()>0){
                    SelectedBlockList.clear();
                }
                SelectedBlockList.addAll(data.getStringArrayListExtra("list"));
                // A new BlockAdapter is built on the same list each time. Reset relies on
                // blockAdapter staying null until this line first runs.
                blockAdapter = new BlockAdapter(SelectedBlockList);
                lvBlockList.setAdapter(blockAdapter);
            }
        }
    }
}
