/*
 * Lets the user pick filters for a permit-to-work list and sends them back to the screen that
 * opened it. initData reads the current filter from the launching intent, then fires three POST
 * requests whose callbacks fill the subcontractor, PTW-type and work-location lists and re-display
 * saved choices by their stored positions. A single calendar serves both start and end date, with
 * dateFlag choosing which field a tap writes. Nine status views act as a single-choice toggle
 * group driven by onclickLast and isFilterStatus0. Submit returns every value under the same extra
 * keys initData reads, so the caller can pass them straight back in next time.
 */
package com.norsavel.cms.f_ptw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_ptw.adapter.FilterSortAdapter;
import com.norsavel.cms.f_ptw.adapter.FilterWorkLocationAdapter;
import com.norsavel.cms.f_ptw.bean.PTWLocationListRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.SortBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainTypeAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.QueryPTWTypeRsultBean;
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

/**
 * Each view it listens to is dispatched by id in onClick; the network callbacks are inner classes,
 * so they can update this activity's lists and labels directly.
 */
public class PTWFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels that show the chosen project, subcontractor, PTW type and work location; the last
     * three also act as toggles for their drop-down lists.
     */
    private TextView tvPrograme, tvSubName,tvTrainType,tvWorkLocation;
    private TextView tv_sort;
    private MyListView lvSubList;
    private MyListView lvCheckType;
    private MyListView lvWorkLocation;
    private SubListAdapter subListAdapter;
    /**
     * Backing list owned by subListAdapter; QuerySubListCallback replaces its contents in place,
     * so the adapter must not be given a new list.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    private TrainTypeAdapter checkTypeAdapter;
    private ArrayList<QueryPTWTypeRsultBean.ResultBean> trainTypeList;
    private FilterWorkLocationAdapter wrokFilterWorkLocationAdapter;
    /**
     * Filled by the location request; workLocationPos indexes into it when a saved choice is
     * re-displayed.
     */
    private ArrayList<PTWLocationListResultBean.ResultBean> worklocationLists;
    private MonthDateView monthDateView;
    private ImageView iv_left, iv_right;
    private TextView tv_date, tv_week, tvDate, tv_end_date;
    private LinearLayout llCalendar;
    /**
     * Chosen start date as year-month-day with zero-padded month and day; empty means no start
     * date.
     */
    private String selectionDay = "";
    /**
     * Chosen end date in the same form as selectionDay; empty means no end date.
     */
    private String selectionEndDay = "";

    private TextView tvApply,tvAssessed,tvApproved,tvRejected,tvRevoke,tvClosureApply,tvClosureAssessed,tvClosureApproved,tvClosureRejected;
    /**
     * Index 0 to 8 of the status view tapped last, in the order of setTextViewSelected's
     * parameters; -1 means none.
     */
    private int onclickLast = -1;
    /**
     * Status code sent back on submit: "0", "1", "2", "1R", "3R", "3", "4", "5" or "2R" for the
     * nine views, or empty for no status filter.
     */
    private String filterStatus = "";
    /**
     * True while the view at onclickLast is selected, so a second tap on that same view clears the
     * status instead of selecting it again.
     */
    private boolean isFilterStatus0 = false;

    private String dateFlag = "0";//0:开始日期；1:结束日期

    //记录在线数据列表的上级页面传过来的筛选item选中位置
    private int workLocationPos = -1;
    private String blockStr = "";//工作区域
    private String secondaryRegionStr = "";//工作区域
    /**
     * 0 shows dates as stored; 1 shows them converted by DateFormatUtils.CNStr2ENStrNoTime. The
     * calendar handler leaves the label unchanged for any other value.
     */
    private int sysVersion = 0;
    private String sortValue = "";//排序方式，空：降序(默认)；1：升序

    /**
     * Ids sent back on submit; empty means no filter for that field.
     */
    private String TrainTypeId = "";
    private String subId = "";
    private String rootProId = "";
    /**
     * Text for the progress dialog that each of the three requests opens.
     */
    private String msg = "";
    /**
     * Stays true until the subcontractor request returns a list, and while true all three
     * callbacks skip their error and empty-result toasts.
     */
    private boolean isFirstIn = true;
    /**
     * List positions of the saved choices; callbacks read them to restore labels once data
     * arrives. subIdPos uses -1 for none, while checkTypeIdPos starts at 0.
     */
    private int subIdPos = -1;
    private int checkTypeIdPos = 0;
    /**
     * Set only when submit passes the date check.
     */
    private boolean isFilter = false;

    /**
     * Each flag mirrors whether its drop-down list is visible, so a tap on the label hides an open
     * list or shows a closed one.
     */
    private boolean subIsShow = false;
    private boolean checkTypeIsShow = false;
    private boolean WorkLocationIsShow = false;
    /**
     * Shown and hidden together with the calendar panel by the two date labels.
     */
    private View view4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_filter;
    }

    @Override
    public void initView() {
        // Registered in the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);

        //获取系统版本
        sysVersion = Utils.GetSystemCurrentVersion();
        // Both outcomes set msg to the processing text used by the progress dialogs.
        if (sysVersion == 0) {
            msg = this.getString(R.string.processing);
        } else {
            msg = this.getString(R.string.processing);
        }
        ImageView backImg = (ImageView) findViewById(R.id.title_bar_left_menu);
        backImg.setOnClickListener(this);
        backImg.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.filter));
        tvPrograme = (TextView) findViewById(R.id.tv_programe);
        tvSubName = (TextView) findViewById(R.id.tv_sub_name);
        tvTrainType = (TextView) findViewById(R.id.tv_check_type);
        tvWorkLocation = (TextView) findViewById(R.id.tv_work_location);
        tv_sort = (TextView) findViewById(R.id.tv_sort);

        lvSubList = (MyListView) findViewById(R.id.lv_sub_name);
        lvCheckType = (MyListView) findViewById(R.id.lv_check_type);
        lvWorkLocation = (MyListView) findViewById(R.id.lv_work_location);
        Button btnSubmit = (Button) findViewById(R.id.bt_submit);
        Button btnReset = (Button) findViewById(R.id.bt_reset);

        view4 = findViewById(R.id.view4);

        tvWorkLocation.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        tvSubName .setOnClickListener(this);
        tvTrainType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        //添加日历--做时间筛选
        //开始时间
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);
        //结束时间
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_end_date.setOnClickListener(this);


        //分包商列表初始化
        subList = new ArrayList<SafeCheckFilterSubListResultBean.ResultBean>();
        // The adapter shares subList, so clearing and refilling it in the callback plus
        // notifyDataSetChanged is enough to refresh the rows.
        subListAdapter = new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);
        // A pick closes the list, resets its flag so the next label tap reopens it, shows the
        // contractor name, and stores both the position and the contractor id, which submit
        // returns together.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            //选中需要隐藏listview
            lvSubList.setVisibility(View.GONE);
            subIsShow = false;
            tvSubName.setText(subList.get(position).getContractor_name());
            subIdPos = position;
            subId = subList.get(position).getContractor_id();
        });

        //PTW类型初始化
        trainTypeList = new ArrayList<QueryPTWTypeRsultBean.ResultBean>();
        checkTypeAdapter = new TrainTypeAdapter(trainTypeList);
        lvCheckType.setAdapter(checkTypeAdapter);
        // A pick shows type_name when the system version is 0 and type_name_en otherwise, and
        // stores position and type id the same way as for subcontractors.
        lvCheckType.setOnItemClickListener((parent, view, position, id) -> {
            //选中需要隐藏listview
            lvCheckType.setVisibility(View.GONE);
            checkTypeIsShow = false;
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvTrainType.setText(trainTypeList.get(position).getType_name());
            } else {
                tvTrainType.setText(trainTypeList.get(position).getType_name_en());
            }
            checkTypeIdPos = position;
            TrainTypeId = trainTypeList.get(position).getType_id();
        });

        //工作区域
        worklocationLists = new ArrayList<PTWLocationListResultBean.ResultBean>();
        wrokFilterWorkLocationAdapter = new FilterWorkLocationAdapter(worklocationLists);
        lvWorkLocation.setAdapter(wrokFilterWorkLocationAdapter);
        // A pick shows "block--secondary_region" and keeps both parts separately in blockStr and
        // secondaryRegionStr, which submit returns alongside the position.
        lvWorkLocation.setOnItemClickListener((parent, view, position, id) -> {
            //选中需要隐藏listview
            lvWorkLocation.setVisibility(View.GONE);
            WorkLocationIsShow = false;
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvWorkLocation.setText(worklocationLists.get(position).getBlock()+"--"+worklocationLists.get(position).getSecondary_region());
            } else {
                tvWorkLocation.setText(worklocationLists.get(position).getBlock()+"--"+worklocationLists.get(position).getSecondary_region());
            }
            workLocationPos = position;
            blockStr = worklocationLists.get(position).getBlock();
            secondaryRegionStr = worklocationLists.get(position).getSecondary_region();
        });

        //日历选择初始化
        llCalendar = (LinearLayout) findViewById(R.id.ll_cal);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        tv_date = (TextView) findViewById(R.id.date_text);
        tv_week = (TextView) findViewById(R.id.week_text);
        // Hands the header views for date and weekday to the calendar view, which fills them;
        // onClick hands them over again each time the panel opens.
        monthDateView.setTextView(tv_date, tv_week);
        // Formats the tapped day and writes it to the start or end field according to dateFlag,
        // then updates the matching label.
        monthDateView.setDateClick(() -> {
            //点击设置日期text并赋值到全局变量
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            // The month is shifted by one before formatting, the same shift the log line above
            // uses.
            int day = monthDateView.getmSelDay(), month = monthDateView.getmSelMonth() + 1;
            String dayStr = "", monthStr = "";
            // Pads to two digits: day 7 becomes "07" and month 9 becomes "09", while 12 stays
            // "12", keeping every stored date the same length.
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = day + "";
            }

            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }
            // dateFlag is "0" after the start label was tapped and "1" after the end label; any
            // other value is treated as end.
            if (dateFlag .equals("0")) {//开始时间
                selectionDay = monthDateView.getmSelYear() + "-" + monthStr + "-" + dayStr;
            } else {//结束时间
                selectionEndDay = monthDateView.getmSelYear() + "-" + monthStr + "-" + dayStr;
            }

            // Stored strings keep the padded year-month-day form whatever the version; only the
            // label text is converted when sysVersion is 1.
            if (sysVersion == 0) {
                if (dateFlag .equals("0")) {//开始时间
                    tvDate.setText(selectionDay);
                } else {//结束时间
                    tv_end_date.setText(selectionEndDay);
                }
            } else if (sysVersion == 1) {
                String time = "";
                if (dateFlag .equals("0")) {//开始时间
                    time = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvDate.setText(time);
                } else {//结束时间
                    time = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(time);
                }
            }
        });

        //状态筛选
        tvApply = (TextView) findViewById(R.id.tv_apply);
        tvAssessed = (TextView) findViewById(R.id.tv_assessed);
        tvApproved = (TextView) findViewById(R.id.tv_approved);
        tvRejected = (TextView) findViewById(R.id.tv_rejected);
        tvRevoke = (TextView) findViewById(R.id.tv_revoke);

        tvClosureApply = (TextView) findViewById(R.id.tv_closure_apply);
        tvClosureAssessed = (TextView) findViewById(R.id.tv_closure_assessed);
        tvClosureApproved = (TextView) findViewById(R.id.tv_closure_approved);
        tvClosureRejected = (TextView) findViewById(R.id.tv_closure_rejected);

        // The status views get their click handler here; the calendar's arrow views must already
        // be looked up above.
        setOnlistener();
    }

    /**
     * Arrows move the calendar a month back or forward; each status view is routed to onClick.
     */
    private void setOnlistener(){
        //日历监听
        iv_left.setOnClickListener((v) -> monthDateView.onLeftClick());
        iv_right.setOnClickListener((v) -> monthDateView.onRightClick());

        //状态监听
        tvApply.setOnClickListener(this);
        tvAssessed.setOnClickListener(this);
        tvApproved.setOnClickListener(this);
        tvRejected.setOnClickListener(this);
        tvRevoke.setOnClickListener(this);

        tvClosureApply.setOnClickListener(this);
        tvClosureAssessed.setOnClickListener(this);
        tvClosureApproved.setOnClickListener(this);
        tvClosureRejected.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the application-wide list from holding this finished activity.
        CmsApplication.activityList.remove(this);

        if(isFilter){
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            overridePendingTransition(0, R.anim.next_exit);
        }

    }

    @Override
    public void initData() {
        try {
            Intent intent = getIntent();
            // rootProId scopes all three requests and is returned unchanged on submit.
            rootProId = intent.getStringExtra("rootProId");
            String currentProName = intent.getStringExtra("projectName");
            tvPrograme.setText(currentProName);
            subId = intent.getStringExtra("subId");
            // Missing extras default to -1 for subIdPos and to 0 for checkTypeIdPos and
            // workLocationPos.
            subIdPos = intent.getIntExtra("subIdPos", -1);
            TrainTypeId = intent.getStringExtra("checkTypeId");
            checkTypeIdPos = intent.getIntExtra("checkTypeIdPos", 0);
            workLocationPos = intent.getIntExtra("workLocationPos", 0);
            blockStr = intent.getStringExtra("blockStr");
            secondaryRegionStr = intent.getStringExtra("secondaryRegionStr");
            filterStatus = getIntent().getStringExtra("filterStatus");
            String filterDate = getIntent().getStringExtra("filterDate");
            selectionEndDay = getIntent().getStringExtra("filterendDate");


            // An empty start date shows the "select a start date" prompt; otherwise the date is
            // kept and shown in the current version's format.
            if (!filterDate.isEmpty()) {
                selectionDay = filterDate;
                int version = Utils.GetSystemCurrentVersion();
                if (version == 0) {
                    tvDate.setText(selectionDay);
                } else if (version == 1) {
                    String selectionDayTemp = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvDate.setText(selectionDayTemp);
                }
            } else {
                tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            }

            // Same rule for the end date, but formatting follows the sysVersion field read in
            // initView rather than a fresh version query.
            if (selectionEndDay.isEmpty()) {
                tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
            } else {
                if (sysVersion == 0) {
                    tv_end_date.setText(selectionEndDay);
                } else if (sysVersion == 1) {
                    String selectionEndDayTemp = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(selectionEndDayTemp);
                }
            }

            //排序
            sortValue = intent.getStringExtra("sortValue");
            // "1" shows the ascending label; any other value, including empty, shows the
            // descending label, matching the two dialog options.
            if(sortValue .equals("1")){
                tv_sort.setText(getResources().getString(R.string.filter_positive_sequence));
            }else{
                tv_sort.setText(getResources().getString(R.string.filter_in_reverse_order));
            }


            //请求接口
            querySubList(rootProId);
            queryPTWType(rootProId);
            QueryLocationList(rootProId);

            // Maps a saved status code to its view index and marks it selected: "0"→0, "1"→1,
            // "2"→2, "1R"→3, "3R"→4, "3"→5, "4"→6, "5"→7, "2R"→8. An unknown code highlights
            // nothing but is kept in filterStatus.
            if(!filterStatus.isEmpty()){
                if (filterStatus .equals("0")) {
                    isFilterStatus0 = true;
                    filterStatus = "0";
                    onclickLast = 0;
                    setTextViewSelected(true,false,false,false,false,false,false,false,false);
                } else if (filterStatus .equals("1")) {
                    isFilterStatus0 = true;
                    filterStatus = "1";
                    onclickLast = 1;
                    setTextViewSelected(false,true,false,false,false,false,false,false,false);
                } else if (filterStatus .equals("2")) {
                    isFilterStatus0 = true;
                    filterStatus = "2";
                    onclickLast = 2;
                    setTextViewSelected(false,false,true,false,false,false,false,false,false);
                } else if (filterStatus .equals("1R")) {
                    isFilterStatus0 = true;
                    filterStatus = "1R";
                    onclickLast = 3;
                    setTextViewSelected(false,false,false,true,false,false,false,false,false);
                } else if (filterStatus .equals("3R")) {
                    isFilterStatus0 = true;
                    filterStatus = "3R";
                    onclickLast = 4;
                    setTextViewSelected(false,false,false,false,true,false,false,false,false);
                } else if (filterStatus .equals("3")) {
                    isFilterStatus0 = true;
                    filterStatus = "3";
                    onclickLast = 5;
                    setTextViewSelected(false,false,false,false,false,true,false,false,false);
                } else if (filterStatus .equals("4")) {
                    isFilterStatus0 = true;
                    filterStatus = "4";
                    onclickLast = 6;
                    setTextViewSelected(false,false,false,false,false,false,true,false,false);
                } else if (filterStatus .equals("5")) {
                    isFilterStatus0 = true;
                    filterStatus = "5";
                    onclickLast = 7;
                    setTextViewSelected(false,false,false,false,false,false,false,true,false);
                } else if (filterStatus .equals("2R")) {
                    isFilterStatus0 = true;
                    filterStatus = "2R";
                    onclickLast = 8;
                    setTextViewSelected(false,false,false,false,false,false,false,false,true);
                }
            }else{
                // No saved status: nothing is highlighted, and the first tap on any status view
                // selects it.
                onclickLast = -1;
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_sub_name) {//子承包商list

            // Opening one drop-down does not close the others; each has its own flag.
            if(subIsShow){
                subIsShow = false;
                lvSubList.setVisibility(View.GONE);
            }else{//默认是关闭的
                subIsShow = true;
                lvSubList.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_check_type) {//PTW类型

            if(checkTypeIsShow){
                checkTypeIsShow = false;
                lvCheckType.setVisibility(View.GONE);
            }else{//默认是关闭的
                checkTypeIsShow = true;
                lvCheckType.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_work_location) {//工作区域

            if(WorkLocationIsShow){
                WorkLocationIsShow = false;
                lvWorkLocation.setVisibility(View.GONE);
            }else{//默认是关闭的
                WorkLocationIsShow = true;
                lvWorkLocation.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_sort) {//设置排序方式

            // Opens the sort dialog; "3" is the flag it fills.
            showDialog("3");
        } else if (id == R.id.bt_submit) {//提交筛选条件
            // Results are returned only if Utils.CheckStartDateAndEndDate accepts the pair of
            // dates; if it rejects them, nothing is returned and the screen stays open.
            if(Utils.CheckStartDateAndEndDate(this, selectionDay, selectionEndDay)){
                isFilter = true;
                Intent intent = new Intent();
                // The extra keys are the same ones initData reads, so the caller can hand this
                // intent's values back unchanged on the next open.
                intent.putExtra("rootProId", rootProId);
                intent.putExtra("subId", subId);
                intent.putExtra("subIdPos", subIdPos);
                intent.putExtra("checkTypeId", TrainTypeId);
                intent.putExtra("checkTypeIdPos", checkTypeIdPos);
                intent.putExtra("workLocationPos", workLocationPos);
                intent.putExtra("sortValue", sortValue);
                intent.putExtra("blockStr", blockStr);
                intent.putExtra("secondaryRegionStr", secondaryRegionStr);
                intent.putExtra("filterDate", selectionDay);
                intent.putExtra("filterendDate", selectionEndDay);
                intent.putExtra("filterStatus", filterStatus);
                // Result code ConstantValue.AllFilter lets the caller tell a submitted filter
                // apart from other results.
                setResult(ConstantValue.AllFilter, intent);
                finish();
            }
        } else if (id == R.id.bt_reset) {//筛选条件恢复默认值
            // Clears every filter locally and restores each placeholder label. Nothing reaches the
            // caller until submit is pressed, so leaving with back keeps the caller's previous
            // filter.
            subId = "";
            subIdPos = -1;
            tvSubName.setText(getResources().getString(R.string.filter_sublist));

            TrainTypeId = "";
            // Reset uses -1 for "no type", while a missing extra in initData gives 0; with an
            // empty TrainTypeId, QueryPTWTypeCallback shows the placeholder either way.
            checkTypeIdPos = -1;
            tvTrainType.setText(getResources().getString(R.string.filter_selected_ptw_type));

            workLocationPos = -1;
            blockStr = "";
            secondaryRegionStr = "";
            tvWorkLocation.setText(getResources().getString(R.string.filter_selected_work_location));

            selectionDay = "";
            selectionEndDay = "";
            // The calendar panel is hidden, but view4 is left as it is.
            llCalendar.setVisibility(View.GONE);
            tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));

            // An empty sortValue is the descending choice, so the label is set to match.
            sortValue = "";
            tv_sort.setText(getResources().getString(R.string.filter_in_reverse_order));

            subIsShow = false;
            lvSubList.setVisibility(View.GONE);

            checkTypeIsShow = false;
            lvCheckType.setVisibility(View.GONE);

            WorkLocationIsShow = false;
            lvWorkLocation.setVisibility(View.GONE);

            onclickLast = -1;
            filterStatus = "";
            isFilterStatus0 = false;
            setTextViewSelected(false,false,false,false,false,false,false,false,false);
        } else if (id == R.id.tv_date) {//开始时间

            // dateFlag is switched before the visibility check, so tapping the start label while
            // the panel is open for the end date closes the panel and leaves start selected for
            // the next open.
            dateFlag = "0";

            if(llCalendar.getVisibility() == View.VISIBLE){
                llCalendar.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            }else{
                view4.setVisibility(View.VISIBLE);
                // The header views are handed to the calendar again before each opening.
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_end_date) {//结束时间

            // Same as the start label, with dateFlag "1" so calendar taps write selectionEndDay.
            dateFlag = "1";

            if(llCalendar.getVisibility() == View.VISIBLE){
                llCalendar.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            }else{
                view4.setVisibility(View.VISIBLE);
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_apply) {//填写

            // Tapping a different view than last time resets the toggle, so the new view is always
            // selected. Worked: tap Apply (onclickLast -1→0, status "0"), tap Apply again (status
            // cleared), tap Assessed (0≠1, status "1").
            if (onclickLast != 0) {
                isFilterStatus0 = false;
            }

            onclickLast = 0;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "0";
                setTextViewSelected(true,false,false,false,false,false,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_assessed) {//评审

            // Same toggle as Apply, for index 1 and code "1".
            if (onclickLast != 1) {
                isFilterStatus0 = false;
            }

            onclickLast = 1;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "1";
                setTextViewSelected(false,true,false,false,false,false,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_approved) {//通过

            // Index 2, code "2".
            if (onclickLast != 2) {
                isFilterStatus0 = false;
            }

            onclickLast = 2;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "2";
                setTextViewSelected(false,false,true,false,false,false,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_rejected) {//退回

            // Index 3; the rejected view sends "1R" rather than a number.
            if (onclickLast != 3) {
                isFilterStatus0 = false;
            }

            onclickLast = 3;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "1R";
                setTextViewSelected(false,false,false,true,false,false,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_revoke) {//撤回

            // Index 4; revoke sends "3R".
            if (onclickLast != 4) {
                isFilterStatus0 = false;
            }

            onclickLast = 4;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "3R";
                setTextViewSelected(false,false,false,false,true,false,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_closure_apply) {//填写

            // First closure view: index 5, code "3".
            if (onclickLast != 5) {
                isFilterStatus0 = false;
            }

            onclickLast = 5;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "3";
                setTextViewSelected(false,false,false,false,false,true,false,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_closure_assessed) {//评审

            // Index 6, code "4".
            if (onclickLast != 6) {
                isFilterStatus0 = false;
            }

            onclickLast = 6;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "4";
                setTextViewSelected(false,false,false,false,false,false,true,false,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_closure_approved) {//通过

            // Index 7, code "5".
            if (onclickLast != 7) {
                isFilterStatus0 = false;
            }

            onclickLast = 7;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "5";
                setTextViewSelected(false,false,false,false,false,false,false,true,false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        } else if (id == R.id.tv_closure_rejected) {//退回

            // Index 8; closure rejected sends "2R".
            if (onclickLast != 8) {
                isFilterStatus0 = false;
            }

            onclickLast = 8;
            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "2R";
                setTextViewSelected(false,false,false,false,false,false,false,false,true);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false,false,false,false,false,false,false,false,false);
            }
        }
    }

    /**
     * 排序
     * @param flag
     */
    private void showDialog(String flag) {
        // Builds a dialog from a layout holding both a flat list and an expandable list, and shows
        // only the part the flag needs. Only flag "3" fills it, with the two sort options.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView title= (TextView) inflate.findViewById(R.id.title);
        ListView dialogList= (ListView) inflate.findViewById(R.id.dialog_list);
        ExpandableListView expandList= (ExpandableListView) inflate.findViewById(R.id.expand_list);

        switch (flag){
            case "3"://filter_sort

                dialogList.setVisibility(View.VISIBLE);
                expandList.setVisibility(View.GONE);

                title.setText(getResources().getString(R.string.filter_sort));
                ArrayList<SortBean> mDatas = new ArrayList<SortBean>();
                SortBean mBean = new SortBean();
                mBean.setSort_name(getResources().getString(R.string.filter_positive_sequence));
                // Ascending is "1" and descending is "", the same values initData and submit use
                // for sortValue.
                mBean.setSort_value("1");
                mDatas.add(mBean);

                SortBean mBean01 = new SortBean();
                mBean01.setSort_name(getResources().getString(R.string.filter_in_reverse_order));
                mBean01.setSort_value("");
                mDatas.add(mBean01);

                FilterSortAdapter adapter = new FilterSortAdapter(mDatas);
                dialogList.setAdapter(adapter);
                dialogList.setOnItemClickListener((parent, view, position, id) -> {
                    // Stores the picked value and its label, then closes the dialog; closing
                    // without a pick leaves sortValue as it was.
                    sortValue = mDatas.get(position).getSort_value();
                    tv_sort.setText(mDatas.get(position).getSort_name());
                    dialog.dismiss();
                });
                break;
        }
        // The view is set before show; rounding and sizing are applied after show.
        dialog.setView(inflate);
        dialog.show();

        //设置圆角
        Utils.setAlertDialogConner(dialog);
        //设置宽度
        Utils.setAlertDialogSize(this, dialog, 0.0);

    }

    /**
     * 根据筛选状态进行背景和字体颜色的改变
     */
    private void setTextViewSelected(boolean b_apply,boolean b_assessed,boolean b_approved,boolean b_rejected, boolean b_revoke,
                                     boolean b_closure_apply, boolean b_closure_assessed, boolean b_closure_approved,boolean b_closure_rejected ){
        // Sets selected state and text colour for all nine status views on every call: white text
        // when selected, dark grey otherwise. Callers pass at most one true, so at most one status
        // appears chosen.
        tvApply.setSelected(b_apply);
        tvAssessed.setSelected(b_assessed);
        tvApproved.setSelected(b_approved);
        tvRejected.setSelected(b_rejected);
        tvRevoke.setSelected(b_revoke);

        tvClosureApply.setSelected(b_closure_apply);
        tvClosureAssessed.setSelected(b_closure_assessed);
        tvClosureApproved.setSelected(b_closure_approved);
        tvClosureRejected.setSelected(b_closure_rejected);

        if (b_apply) {
            tvApply.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvApply.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_assessed) {
            tvAssessed.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvAssessed.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_approved) {
            tvApproved.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvApproved.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_rejected) {
            tvRejected.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvRejected.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_revoke) {
            tvRevoke.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvRevoke.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_closure_apply) {
            tvClosureApply.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvClosureApply.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_closure_assessed) {
            tvClosureAssessed.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvClosureAssessed.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_closure_approved) {
            tvClosureApproved.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvClosureApproved.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (b_closure_rejected) {
            tvClosureRejected.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tvClosureRejected.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }
    }

    /**
     * 查询工作区域--场地--区域
     */
    public void QueryLocationList(String proid) {
        // Opens a progress dialog, then posts uid, token and program_id as JSON. Success replaces
        // worklocationLists and re-displays the saved location. parseNetworkResponse and onError
        // both dismiss the dialog.
        Utils.showProgressDialog(this, msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.queryPTWLocation;
            // The logged-in user's uid and token come from the serialized login bean saved in
            // preferences.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            PTWLocationListRequestBean bean = new PTWLocationListRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setProgram_id(proid);
            String json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0412--查询施工位置--上传参数", proid);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Utils.dismissProgressDialog();
                            Log.e("Exception=", String.valueOf(e.getMessage()), e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The object passed in is the PTWLocationListResultBean returned by
                            // parseNetworkResponse below.
                            PTWLocationListResultBean result = (PTWLocationListResultBean) response;
                            if (result != null) {
                                if (result.getErrno() == 0) {
                                    if (result.getResult() != null) {
                                        //在进行数据添加之前先将原数据清除
                                        if (worklocationLists.size() > 0) {
                                            worklocationLists.clear();
                                        }
                                        worklocationLists.addAll(result.getResult());
                                        wrokFilterWorkLocationAdapter.notifyDataSetChanged();

                                        // The saved location is looked up by workLocationPos, so
                                        // it is restored only when blockStr and
                                        // secondaryRegionStr are both non-empty and a position is set.
                                        if (!blockStr.isEmpty() && !secondaryRegionStr.isEmpty() && workLocationPos != -1) {
                                            tvWorkLocation.setText(worklocationLists.get(workLocationPos).getBlock()+"--"+worklocationLists.get(workLocationPos).getSecondary_region());
                                        } else {
                                            tvWorkLocation.setText(getResources().getString(R.string.filter_selected_work_location));
                                        }
                                    } else {
                                        // Empty-result and error toasts appear only after the
                                        // subcontractor list has once loaded, since only that
                                        // callback clears isFirstIn.
                                        if (!isFirstIn) {
                                            Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (!isFirstIn) {
                                        Toast.makeText(PTWFilterActivity.this, result.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (!isFirstIn) {
                                    Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                            // Dismisses the dialog before reading the body, then converts the JSON
                            // into the result bean that onResponse receives.
                            Utils.dismissProgressDialog();
                            String json = response.body().string();
                            Logger.e("CMSC0412--查询施工位置--返回值", json);
                            return GsonUtil.GsonToBean(json, PTWLocationListResultBean.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取PTW类型
     *
     * @param proId
     */
    public void queryPTWType(String proId) {
        // Same request pattern as the location query, but sends root_proid and handles the reply
        // in QueryPTWTypeCallback.
        Utils.showProgressDialog(this, msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.queryPTWType;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPTWTypeRequestBean bean = new QueryPTWTypeRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            // This request names the project field root_proid, while the location request uses
            // program_id.
            bean.setRoot_proid(proId);
            String json = GsonUtil.GsonString(bean);
            Logger.e("查询类型_上传的参数= ", proId);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new QueryPTWTypeCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分包商
     *
     * @param proId
     */
    public void querySubList(String proId) {
        // Same pattern again: subcontractors for the project, handled by QuerySubListCallback.
        Utils.showProgressDialog(this, msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean bean = new NetRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(proId);
            String json = GsonUtil.GsonString(bean);
            Logger.e("查询分包_上传的参数= ", proId);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new QuerySubListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills subList and restores the saved subcontractor label; it is the only callback that
     * clears isFirstIn.
     */
    public class QuerySubListCallback extends Callback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Failure only dismisses the progress dialog; the list stays as it was and no message
            // is shown.
            Utils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, int id) {
            SafeCheckFilterSubListResultBean result = (SafeCheckFilterSubListResultBean) response;
            if (result != null) {
                if (result.getErrno() == 0) {
                    if (result.getResult() != null) {
                        // Cleared only when a result list arrives, so the toasts below and in the
                        // other callbacks stay silent until then.
                        isFirstIn = false;
                        //在进行数据添加之前先将原数据清除
                        if (subList.size() > 0) {
                            subList.clear();
                        }
                        subList.addAll(result.getResult());
                        subListAdapter.notifyDataSetChanged();

                        // Restores the label from the saved position only when a subcontractor id
                        // is also set; otherwise the placeholder is shown.
                        if (!subId.isEmpty() && subIdPos != -1) {
                            tvSubName.setText(subList.get(subIdPos).getContractor_name());
                        } else {
                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                        }
                    } else {
                        if (!isFirstIn) {
                            Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isFirstIn) {
                        Toast.makeText(PTWFilterActivity.this, result.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
            // Dismisses the dialog, then converts the reply into the bean that onResponse casts.
            Utils.dismissProgressDialog();
            String json = response.body().string();
            return GsonUtil.GsonToBean(json, SafeCheckFilterSubListResultBean.class);
        }
    }

    /**
     * Fills trainTypeList and restores the saved PTW type label in the current language.
     */
    public class QueryPTWTypeCallback extends Callback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
            Log.e("Exception=", String.valueOf(e.getMessage()), e);
        }

        @Override
        public void onResponse(Object response, int id) {
            QueryPTWTypeRsultBean result = (QueryPTWTypeRsultBean) response;
            if (result != null) {
                if (result.getErrno() == 0) {
                    if (result.getResult() != null) {
                        //在进行数据添加之前先将原数据清除
                        if (trainTypeList.size() > 0) {
                            trainTypeList.clear();
                        }
                        trainTypeList.addAll(result.getResult());
                        checkTypeAdapter.notifyDataSetChanged();

                        // With a saved type id and position, the label uses type_name for version
                        // 0 and type_name_en otherwise, the same rule as a manual pick.
                        if (!TrainTypeId.isEmpty() && checkTypeIdPos != -1) {
                            if (Utils.GetSystemCurrentVersion() == 0) {
                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name());
                            } else {
                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name_en());
                            }
                        } else {
                            tvTrainType.setText(getResources().getString(R.string.filter_selected_ptw_type));
                        }
                    } else {
                        if (!isFirstIn) {
                            Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isFirstIn) {
                        Toast.makeText(PTWFilterActivity.this, result.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(PTWFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
            // Logs the raw reply, then converts it to QueryPTWTypeRsultBean for onResponse.
            Utils.dismissProgressDialog();
            String json = response.body().string();
            Logger.e("result", json);
            return GsonUtil.GsonToBean(json, QueryPTWTypeRsultBean.class);
        }
    }
}
