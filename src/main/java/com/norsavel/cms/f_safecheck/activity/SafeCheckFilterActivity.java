/*
 * A filter screen for safety-check records lets the user pick a contractor, an inspection type, a
 * findings type, a start and end date, one of three statuses and an "only see oneself" flag, then
 * hands them back to the caller. initData reads the current choices from the launching intent,
 * shows them, and starts three POST requests whose callbacks fill the drop-down lists and restore
 * their labels by id. Submit copies the fields into a result intent under the same extra keys, so
 * the screen can be reopened with the previous choices. Reset clears every choice except the root
 * project and the self flag.
 */
package com.norsavel.cms.f_safecheck.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_safecheck.adapter.CheckTypeAdapter;
import com.norsavel.cms.f_safecheck.adapter.FilterTypeOfInspectionAdapter;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfFindingsResultBean;
import com.norsavel.cms.f_safecheck.bean.SafeCheckApplyTypeOfInspectionResultBean;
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

/**
 * Handles every click through onClick. The selected filter lives in plain fields, which both the
 * click handlers and the three response callbacks read and write.
 */
public class SafeCheckFilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSubName, tv_check_findings, tvCheckType;
    private MyListView lvSubList, lvCheckType, lv_check_findings;
    private LinearLayout llCalendar;     //日历点击出现的
    private MonthDateView monthDateView;
    private ImageView iv_left, iv_right;
    private TextView tv_date, tvDate, tv_week, tv_end_date; //日历截止日期
    /**
     * Dates are kept as "yyyy-MM-dd" strings, and an empty string means no date. dateFlag "0"
     * sends the next calendar pick to the start date and "1" to the end date.
     */
    private String selectionDay = "", selectionEndDay = "", dateFlag = "0";
    /**
     * The status sent back: "0" for pending, "1" for completed, "2" for rejected, or "" for none.
     */
    private String filterStatus = "";
    private TextView tv_pending, tv_completed, tv_rejected;                 //选中的状态
    /**
     * onclickLast is the last status button touched (0, 1, 2, or -1 for none). isFilterStatus0
     * tells whether that button is currently selected, so a second tap on the same button clears
     * it.
     */
    private int onclickLast = -1;
    private boolean isFilterStatus0 = false;

    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    private SubListAdapter subListAdapter;
    private FilterTypeOfInspectionAdapter typeOfInspectionAdapter;
    private ArrayList<SafeCheckApplyTypeOfInspectionResultBean.ResultBean> typeOfInspectionList;
    /**
     * 0 shows dates as stored; 1 shows them through DateFormatUtils.CNStr2ENStrNoTime. Any other
     * value leaves the date labels untouched when a date is picked.
     */
    private int sysVersion = 0;

    private CheckBox iv_only_see_oneself_button;
    /**
     * Toggled by both the check box and its label, and returned on submit.
     */
    private boolean isOnlySeeOneself = false;

    /**
     * Text for the progress dialog shown by querySubList and queryTypeOfFindings.
     */
    private String msg = "";
    /**
     * An id and its list position are saved together. The response callbacks look the id up again
     * to find the position, and a position of -1 forces the placeholder label.
     */
    private String checkTypeId = "", subId = "", rootProId = "", findingsId = "";
    /**
     * Defaults when no extras are given: subIdPos -1, so a passed subId without subIdPos still
     * shows the placeholder; checkTypeIdPos 0 and findingsPos 0, so their ids are looked up.
     */
    private int rootProIdPos, subIdPos = -1, checkTypeIdPos = 0, findingsPos = 0;
    /**
     * Stays true until a sub-list response carries a result. While it is true, the sub-list and
     * findings callbacks show no error toasts.
     */
    private boolean isFirstIn = true;
    /**
     * Set only by a submit that passes the date check; onDestroy reads it.
     */
    private boolean isFilter = false;
    /**
     * Each flag mirrors whether its drop-down list is visible, so a tap on the matching label
     * toggles the list.
     */
    private boolean subIsShow = false, checkTypeIsShow = false, checkFindingsIsShow = false;
    private ArrayList<SafeCheckApplyTypeOfFindingsResultBean.ResultBean> typeOfFindingsList;
    private CheckTypeAdapter checkTypeAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_check_filter;
    }

    @Override
    public void initView() {
        // Registers the activity in the shared list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        findViewById(R.id.title_bar_left_menu).setVisibility(View.VISIBLE);
        // Read once here. initData and the date callback use this field, while the list callbacks
        // call Utils.GetSystemCurrentVersion again.
        sysVersion = Utils.GetSystemCurrentVersion();
        if (sysVersion == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.filter));

        tvSubName = (TextView) findViewById(R.id.tv_sub_name);
        tvCheckType = (TextView) findViewById(R.id.tv_check_type);
        tv_check_findings = (TextView) findViewById(R.id.tv_check_findings);
        tv_check_findings.setOnClickListener(this);
        lvSubList = (MyListView) findViewById(R.id.lv_sub_name);
        lvCheckType = (MyListView) findViewById(R.id.lv_check_type);
        lv_check_findings = (MyListView) findViewById(R.id.lv_check_findings);
        Button btBubmit = (Button) findViewById(R.id.bt_submit);
        Button btBeset = (Button) findViewById(R.id.bt_reset);
        tvSubName.setOnClickListener(this);
        tvCheckType.setOnClickListener(this);
        btBubmit.setOnClickListener(this);
        btBeset.setOnClickListener(this);

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_end_date.setOnClickListener(this);

        subList = new ArrayList<>();
        subListAdapter = new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);
        // Picking a contractor collapses the list, shows the name and stores both position and id
        // for submit.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            subIsShow = false;
            lvSubList.setVisibility(View.GONE);
            tvSubName.setText(subList.get(position).getContractor_name());

            subIdPos = position;
            subId = subList.get(position).getContractor_id();
        });
        //type of findings
        typeOfFindingsList = new ArrayList<>();
        checkTypeAdapter = new CheckTypeAdapter(typeOfFindingsList);
        lv_check_findings.setAdapter(checkTypeAdapter);
        // Version 0 shows the plain findings name and any other version the _en name. Position and
        // id are stored for submit and for the later lookup in TypeOfFindingsCallback.
        lv_check_findings.setOnItemClickListener((parent, view, position, id) -> {
            checkFindingsIsShow = false;
            lv_check_findings.setVisibility(View.GONE);
            if (Utils.GetSystemCurrentVersion() == 0) {
                tv_check_findings.setText(typeOfFindingsList.get(position).getFindings_name());
            } else {
                tv_check_findings.setText(typeOfFindingsList.get(position).getFindings_name_en());
            }

            findingsPos = position;
            findingsId = typeOfFindingsList.get(position).getFindings_id();
        });
        //type of inspection
        typeOfInspectionList = new ArrayList<>();
        typeOfInspectionAdapter = new FilterTypeOfInspectionAdapter(typeOfInspectionList);
        lvCheckType.setAdapter(typeOfInspectionAdapter);
        lvCheckType.setOnItemClickListener((parent, view, position, id) -> {
            checkTypeIsShow = false;
            lvCheckType.setVisibility(View.GONE);
            if (Utils.GetSystemCurrentVersion() == 0) {
                tvCheckType.setText(typeOfInspectionList.get(position).getType_name());
            } else {
                tvCheckType.setText(typeOfInspectionList.get(position).getType_name_en());
            }

            // Position and id are saved together. The id is what the list callback later uses to
            // restore this label.
            checkTypeIdPos = position;
            checkTypeId = typeOfInspectionList.get(position).getType_id();
        });

        //这是 是否只看自己 的控件
        iv_only_see_oneself_button = (CheckBox) findViewById(R.id.iv_only_see_oneself_button);
        TextView tv_only_see_oneself_button = (TextView) findViewById(R.id.tv_only_see_oneself_button);
        iv_only_see_oneself_button.setOnClickListener(this);
        tv_only_see_oneself_button.setOnClickListener(this);

        llCalendar = findViewById(R.id.ll_cal);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        monthDateView = findViewById(R.id.monthDateView);
        tv_date = findViewById(R.id.date_text);
        tv_week = findViewById(R.id.week_text);
        monthDateView.setTextView(tv_date, tv_week);
        // Runs when a day is picked in the calendar. It builds a zero-padded "yyyy-MM-dd" string
        // and stores it in the start or end field, as chosen by dateFlag.
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            String day = "", month = "";
            int mSelDay = monthDateView.getmSelDay();
            // Pads to two digits: day 7 becomes "07", while day 15 stays "15".
            if (mSelDay < 10) {
                day = "0" + mSelDay;
            } else {
                day = mSelDay + "";
            }

            // The calendar's month is zero-based, so the month index 2 becomes 3 and then "03".
            int mSelMonth = monthDateView.getmSelMonth() + 1;
            if (mSelMonth < 10) {
                month = "0" + mSelMonth;
            } else {
                month = mSelMonth + "";
            }

            if (dateFlag.equals("0")) {
                selectionDay = monthDateView.getmSelYear() + "-" + month + "-" + day;
            } else {
                selectionEndDay = monthDateView.getmSelYear() + "-" + month + "-" + day;
            }

            // Only versions 0 and 1 update the label. The stored string keeps the "yyyy-MM-dd"
            // form in both cases.
            if (sysVersion == 0) {
                if (dateFlag.equals("0")) {
                    tvDate.setText(selectionDay);
                } else {
                    tv_end_date.setText(selectionEndDay);
                }
            } else if (sysVersion == 1) {
                if (dateFlag.equals("0")) {
                    String time = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvDate.setText(time);
                } else {
                    String time = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(time);
                }
            }
        });
        // Wires the arrow buttons to move the calendar by a month.
        setOnlistener();

        //状态控件
        tv_pending = (TextView) findViewById(R.id.tv_pending);
        tv_completed = (TextView) findViewById(R.id.tv_completed);
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);
        tv_pending.setOnClickListener(this);
        tv_completed.setOnClickListener(this);
        tv_rejected.setOnClickListener(this);
    }

    /**
     * Removes the activity from the shared list. After a successful submit it also sets result
     * code 0 with an empty intent and applies the exit animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        if (isFilter) {
            Intent intent = new Intent();
            setResult(0, intent);
            overridePendingTransition(0, R.anim.next_exit);//动画
        }
    }

    /**
     * Needs the views found in initView and sysVersion. The caller is expected to pass every
     * string extra: getStringExtra returns null for a missing one, the isEmpty calls below then
     * throw into the catch, and the remaining steps, including the three queries, are skipped.
     */
    @Override
    public void initData() {
        try {
            rootProId = getIntent().getStringExtra("rootProId");
            subId = getIntent().getStringExtra("subId");
            rootProIdPos = getIntent().getIntExtra("rootProIdPos", 0);
            subIdPos = getIntent().getIntExtra("subIdPos", -1);
            isOnlySeeOneself = getIntent().getBooleanExtra("isOnlySeeOneself", false);
            checkTypeId = getIntent().getStringExtra("checkTypeId");
            checkTypeIdPos = getIntent().getIntExtra("checkTypeIdPos", 0);
            findingsId = getIntent().getStringExtra("findingsId");
            findingsPos = getIntent().getIntExtra("findingsPos", 0);
            selectionDay = getIntent().getStringExtra("filterDate");
            selectionEndDay = getIntent().getStringExtra("filterendDate");
            filterStatus = getIntent().getStringExtra("filterStatus");

            //监听过滤日子
            if (!selectionDay.isEmpty()) {
                if (sysVersion == 0) {
                    tvDate.setText(selectionDay);
                } else if (sysVersion == 1) {
                    String time = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvDate.setText(time);
                }
            } else {
                tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            }
            if (selectionEndDay.isEmpty()) {
                tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
            } else {
                if (sysVersion == 0) {
                    tv_end_date.setText(selectionEndDay);
                } else if (sysVersion == 1) {
                    String time = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(time);
                }
            }

            //过滤状态
            if (!filterStatus.isEmpty()) {
                if (filterStatus.equals("0")) {
                    isFilterStatus0 = true;
                    filterStatus = "0";
                    onclickLast = 0;
                    setTextViewSelected(true, false, false);
                } else if (filterStatus.equals("1")) {
                    isFilterStatus0 = true;
                    filterStatus = "1";
                    onclickLast = 1;
                    setTextViewSelected(false, true, false);
                } else if (filterStatus.equals("2")) {
                    isFilterStatus0 = true;
                    filterStatus = "2";
                    onclickLast = 2;
                    setTextViewSelected(false, false, true);
                }
            } else {
                onclickLast = -1;
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false, false, false);
            }
            Logger.e("isOnlySeeOneself==", isOnlySeeOneself + "--11111");
            iv_only_see_oneself_button.setChecked(isOnlySeeOneself);

            // The three requests run independently. Each callback fills its own list and restores
            // its label from the id read above, so the labels can change after the screen is
            // shown.
            querySubList(rootProId);
            queryTypeOfInspection();
            queryTypeOfFindings(rootProId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinish(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each label toggles its own drop-down list and the matching flag. The other lists stay as
        // they are.
        if (id == R.id.tv_sub_name) {
            if (subIsShow) {
                subIsShow = false;
                lvSubList.setVisibility(View.GONE);
            } else {
                subIsShow = true;
                lvSubList.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_check_type) {
            if (checkTypeIsShow) {
                checkTypeIsShow = false;
                lvCheckType.setVisibility(View.GONE);
            } else {
                checkTypeIsShow = true;
                lvCheckType.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_check_findings) {
            if (checkFindingsIsShow) {
                checkFindingsIsShow = false;
                lv_check_findings.setVisibility(View.GONE);
            } else {
                checkFindingsIsShow = true;
                lv_check_findings.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.bt_submit) {
            // Utils.CheckStartDateAndEndDate decides whether the pair of dates is accepted. Only
            // then are all fields returned with ConstantValue.AllFilter, under the same keys
            // initData reads.
            if (Utils.CheckStartDateAndEndDate(this, selectionDay, selectionEndDay)) {
                isFilter = true;
                Intent intent = new Intent();
                intent.putExtra("rootProIdPos", rootProIdPos);
                intent.putExtra("rootProId", rootProId);
                intent.putExtra("subId", subId);
                intent.putExtra("subIdPos", subIdPos);
                intent.putExtra("checkTypeId", checkTypeId);
                intent.putExtra("checkTypeIdPos", checkTypeIdPos);
                intent.putExtra("findingsId", findingsId);
                intent.putExtra("findingsPos", findingsPos);
                intent.putExtra("isOnlySeeOneself", isOnlySeeOneself);
                intent.putExtra("filterDate", selectionDay);
                intent.putExtra("filterendDate", selectionEndDay);
                intent.putExtra("filterStatus", filterStatus);
                setResult(ConstantValue.AllFilter, intent );
                finish();
            }
        } else if (id == R.id.bt_reset) {
            // Positions become -1 so that a list response arriving later shows the placeholder
            // instead of the old choice. The root project and the self flag are kept.
            this.subId =  "";
            this.subIdPos = -1;
            this.checkTypeId = "";
            this.checkTypeIdPos = -1;
            this.findingsId = "";
            this.findingsPos = -1;
            tvSubName.setText(getResources().getString(R.string.filter_sublist));
            tvCheckType.setText(getResources().getString(R.string.filter_type));
            tv_check_findings.setText(getResources().getString(R.string.filter_type_of_findings));

            selectionDay = "";
            selectionEndDay = "";
            llCalendar.setVisibility(View.GONE);
            tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));

            subIsShow = false;
            lvSubList.setVisibility(View.GONE);
            checkTypeIsShow = false;
            lvCheckType.setVisibility(View.GONE);
            checkFindingsIsShow = false;
            lv_check_findings.setVisibility(View.GONE);

            onclickLast = -1;
            isFilterStatus0 = false;
            filterStatus = "";
            setTextViewSelected(false, false, false);
        } else if (id == R.id.tv_only_see_oneself_button) {
            if (!isOnlySeeOneself) {
                isOnlySeeOneself = true;
                iv_only_see_oneself_button.setChecked(true);
                Logger.e("isOnlySeeOneself", isOnlySeeOneself + "");
            } else {
                isOnlySeeOneself = false;
                iv_only_see_oneself_button.setChecked(false);
                Logger.e("isOnlySeeOneself", isOnlySeeOneself + "");
            }
        } else if (id == R.id.iv_only_see_oneself_button) {
            if (!isOnlySeeOneself) {
                isOnlySeeOneself = true;
                iv_only_see_oneself_button.setBackgroundResource(R.drawable.safecheck_cms);
                Logger.e("isOnlySeeOneself", isOnlySeeOneself + "");
            } else {
                isOnlySeeOneself = false;
                iv_only_see_oneself_button.setBackgroundResource(R.drawable.safecheck_cms);
                Logger.e("isOnlySeeOneself", isOnlySeeOneself + "");
            }
        } else if (id == R.id.tv_date) {//显示日历
            // Both date labels open the same calendar; dateFlag records which field the next pick
            // fills. A tap while the calendar is open only hides it, but still switches the target
            // field.
            dateFlag = "0";
            if (llCalendar.getVisibility() == View.VISIBLE) {
                llCalendar.setVisibility(View.GONE);
            } else {
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_end_date) {//显示日历
            dateFlag = "1";
            if (llCalendar.getVisibility() == View.VISIBLE) {
                llCalendar.setVisibility(View.GONE);
            } else {
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_pending) {
            // Trace: with nothing selected, tapping pending sets onclickLast 0 and filterStatus
            // "0". Tapping pending again finds it selected and clears filterStatus to "". Tapping
            // completed while pending is selected resets isFilterStatus0, so completed becomes the
            // only selection, with "1".
            if (onclickLast != 0) {
                isFilterStatus0 = false;
            }
            onclickLast = 0;

            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "0";
                setTextViewSelected(true, false, false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false, false, false);
            }
        } else if (id == R.id.tv_completed) {
            if (onclickLast != 1) {
                isFilterStatus0 = false;
            }
            onclickLast = 1;

            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "1";
                setTextViewSelected(false, true, false);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false, false, false);
            }
        } else if (id == R.id.tv_rejected) {
            if (onclickLast != 2) {
                isFilterStatus0 = false;
            }
            onclickLast = 2;

            if (!isFilterStatus0) {
                isFilterStatus0 = true;
                filterStatus = "2";
                setTextViewSelected(false, false, true);
            } else {
                isFilterStatus0 = false;
                filterStatus = "";
                setTextViewSelected(false, false, false);
            }
        }
    }

    /**
     * The calendar view does the month change itself and redraws.
     */
    private void setOnlistener() {
        iv_left.setOnClickListener(v -> monthDateView.onLeftClick());
        iv_right.setOnClickListener(v -> monthDateView.onRightClick());
    }

    /**
     * Each flag sets one button's selected state and text colour: white when selected, dark grey
     * otherwise.
     */
    private void setTextViewSelected(boolean s1, boolean s2, boolean s3) {
        tv_pending.setSelected(s1);
        tv_completed.setSelected(s2);
        tv_rejected.setSelected(s3);
        if (s1) {
            tv_pending.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_pending.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }
        if (s2) {
            tv_completed.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_completed.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }
        if (s3) {
            tv_rejected.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_rejected.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }
    }

    /**
     * 查询类型（添加检查）
     */
    public void queryTypeOfFindings(String pid) {
        // Shows the progress dialog; TypeOfFindingsCallback dismisses it when the body arrives or
        // on error, and the catch dismisses it when building the request fails.
        Utils.showProgressDialog(this, msg);
        try {
            String SafeCheckUrl = "https://server.example/dbcms/dbapi" + ConstantValue.SafeCheckApplyQueryTypeOfFindings;
            // The login bean stored in preferences supplies uid and token. A failure to read it
            // lands in the catch, and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(pid);

            String upBeanForJson = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询类型_上传的参数= ", pid);

            // The request body is the JSON of the NetRequestBean, posted with a UTF-8 JSON media
            // type; the reply is handled by TypeOfFindingsCallback.
            OkHttpUtils
                    .postString()
                    .url(SafeCheckUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(upBeanForJson)
                    .build()
                    .execute(new TypeOfFindingsCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }

    /**
     * 查询类型类型（添加检查）
     */
    public void queryTypeOfInspection() {
        // Unlike the other two queries, this one shows no progress dialog and reads the rootProId
        // field instead of taking a parameter.
        try {
            String SafeCheckUrl = "https://server.example/dbcms/dbapi" + ConstantValue.SafeCheckApplyQueryTypeOfInspection;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(rootProId);

            String upBeanForJson = GsonUtil.GsonString(netRequestBean);

            OkHttpUtils
                    .postString()
                    .url(SafeCheckUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(upBeanForJson)
                    .build()
                    .execute(new TypeOfInspectionCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the inspection-type list, then fills the list and restores the type label. Its error
     * toasts do not depend on isFirstIn.
     */
    public class TypeOfInspectionCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once, logged, and then parsed with Gson.
            String json = response.body().string();
            Logger.e("查询inspection类型", json);
            SafeCheckApplyTypeOfInspectionResultBean safeCheckApplyTypeOfInspectionResultBean = GsonUtil.GsonToBean(json, SafeCheckApplyTypeOfInspectionResultBean.class);
            return safeCheckApplyTypeOfInspectionResultBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Logger.e("Exception=", e.getMessage());
        }

        @Override
        public void onResponse(Object response, int id) {
            SafeCheckApplyTypeOfInspectionResultBean bean = (SafeCheckApplyTypeOfInspectionResultBean) response;
            if (bean != null) {
                // Errno 0 means success. A success with a null result returns early and leaves the
                // list and label as they were.
                if (bean.getErrno() == 0) {
                    if (bean.getResult() == null) {
                        return;
                    }
                    // The list is replaced rather than appended to, so the adapter, which holds
                    // the same list, shows exactly this response.
                    if (typeOfInspectionList.size() > 0) {
                        typeOfInspectionList.clear();
                    }
                    typeOfInspectionList.addAll(bean.getResult());

                    typeOfInspectionAdapter.notifyDataSetChanged();

                    // The saved position may not fit the freshly loaded list, so the type is found
                    // again by its id. A position of -1 after reset, an empty id, or an id no
                    // longer listed falls back to the placeholder.
                    if (!checkTypeId.isEmpty() && checkTypeIdPos != -1) {
                        checkTypeIdPos = -1;
                        // No break, so with duplicate ids the last match wins.
                        for (int i = 0; i < typeOfInspectionList.size(); i++) {
                            if (checkTypeId.equals(typeOfInspectionList.get(i).getType_id())) {
                                checkTypeIdPos = i;
                            }
                        }
                    }
                    // The index here is valid, because it was either found in the loop or was -1
                    // and skipped this branch.
                    if (!checkTypeId.isEmpty() && checkTypeIdPos != -1) { //这里判断是传进来回显类型还是点击了reset图标
                        if (Utils.GetSystemCurrentVersion() == 0) {
                            tvCheckType.setText(typeOfInspectionList.get(checkTypeIdPos).getType_name());
                        } else {
                            tvCheckType.setText(typeOfInspectionList.get(checkTypeIdPos).getType_name_en());
                        }
                    } else {
                        tvCheckType.setText(getResources().getString(R.string.filter_type));
                    }
                } else {
                    // On a server error the message from getErrstr_cn is shown and the list is
                    // left unchanged.
                    Toast.makeText(SafeCheckFilterActivity.this, bean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(SafeCheckFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查询公司列表
     */
    public void querySubList(String pid) {
        // Shows the progress dialog; QuerySubListCallback dismisses it as soon as a response or an
        // error arrives.
        Utils.showProgressDialog(this, msg);
        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(pid);

            String upBeanForJson = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询公司_上传的参数= ", pid);

            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(upBeanForJson)
                    .build()
                    .execute(new QuerySubListCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }

    /**
     * Parses the contractor list, fills it and restores the contractor label, which must match
     * subId.
     */
    public class QuerySubListCallback extends Callback {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The dialog is dismissed before parsing, so a parse failure does not leave it
            // showing.
            Utils.dismissProgressDialog();
            return GsonUtil.GsonToBean(response.body().string(), SafeCheckFilterSubListResultBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, int id) {
            SafeCheckFilterSubListResultBean subListResultBean = (SafeCheckFilterSubListResultBean) response;
            if (subListResultBean != null) {
                if (subListResultBean.getErrno() == 0) {
                    if (subListResultBean.getResult() != null) {
                        // The only place isFirstIn turns false. After this, failed sub-list and
                        // findings responses show toasts.
                        isFirstIn = false;
                        if (subList.size() > 0) {
                            subList.clear();
                        }
                        subList.addAll(subListResultBean.getResult());
                        subListAdapter.notifyDataSetChanged();

                        // Same rule as for inspection types: the contractor is found again by
                        // its id, and -1, an empty subId or an id no longer listed shows the
                        // placeholder.
                        if (!subId.isEmpty() && subIdPos != -1) {
                            subIdPos = -1;
                            // As with inspection types, the last match wins on duplicate ids.
                            for (int i = 0; i < subList.size(); i++) {
                                if (subId.equals(subList.get(i).getContractor_id())) {
                                    subIdPos = i;
                                }
                            }
                        }
                        if (!subId.isEmpty() && subIdPos != -1) {
                            tvSubName.setText(subList.get(subIdPos).getContractor_name());
                        } else {
                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                        }
                    } else {
                        // Before any sub-list result has arrived, an empty result stays silent.
                        if (!isFirstIn) {
                            Toast.makeText(SafeCheckFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isFirstIn) {
                        Toast.makeText(SafeCheckFilterActivity.this, subListResultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(SafeCheckFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Parses the findings-type list, fills it and restores the findings label. Its toasts use the
     * isFirstIn flag set by the sub-list callback, so whether a failure is shown depends on which
     * response arrived first.
     */
    public class TypeOfFindingsCallback extends Callback {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Closes the dialog shown by queryTypeOfFindings before parsing the body.
            Utils.dismissProgressDialog();
            SafeCheckApplyTypeOfFindingsResultBean typeOfFindingsResultBean = GsonUtil.GsonToBean(response.body().string(), SafeCheckApplyTypeOfFindingsResultBean.class);
            return typeOfFindingsResultBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
            Log.e("Exception=", String.valueOf(e.getMessage()));
        }

        @Override
        public void onResponse(Object response, int id) {
            SafeCheckApplyTypeOfFindingsResultBean bean = (SafeCheckApplyTypeOfFindingsResultBean) response;
            if (bean != null) {
                if (bean.getErrno() == 0) {
                    // A null result leaves the old list and label unchanged; a toast appears only
                    // once isFirstIn is false.
                    if (bean.getResult() != null) {
                        if (typeOfFindingsList.size() > 0) {
                            typeOfFindingsList.clear();
                        }
                        typeOfFindingsList.addAll(bean.getResult());

                        checkTypeAdapter.notifyDataSetChanged();
                        // Restores the findings label, the finding found again by its id. Reset
                        // sets findingsPos to -1, which routes here to the placeholder text.
                        if (!findingsId.isEmpty() && findingsPos != -1) {
                            findingsPos = -1;
                            // The id is searched again in the new list; the last match wins, and
                            // no match leaves -1 and the placeholder.
                            for (int i = 0; i < typeOfFindingsList.size(); i++) {
                                if (findingsId.equals(typeOfFindingsList.get(i).getFindings_id())) {
                                    findingsPos = i;
                                }
                            }
                        }
                        if (!findingsId.isEmpty() && findingsPos != -1) {
                            if (Utils.GetSystemCurrentVersion() == 0) {
                                tv_check_findings.setText(typeOfFindingsList.get(findingsPos).getFindings_name());
                            } else {
                                tv_check_findings.setText(typeOfFindingsList.get(findingsPos).getFindings_name_en());
                            }
                        } else {
                            tv_check_findings.setText(getResources().getString(R.string.filter_type_of_findings));
                        }
                    } else {
                        if (!isFirstIn) {
                            Toast.makeText(SafeCheckFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // On a server error the message from getErrstr_cn is shown only after the
                    // first sub-list result, just like the null-result case above.
                    if (!isFirstIn) {
                        Toast.makeText(SafeCheckFilterActivity.this, bean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(SafeCheckFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
