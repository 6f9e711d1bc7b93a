/*
 * Lets the user pick PTW list filters (subcontractor, PTW type, work location, start and end
 * dates, sort order and a status) and hands them back to the calling screen as a result. initView
 * wires the widgets and the selection callbacks. initData then restores the previous choices from
 * the launching intent's extras and fires four JSON POST queries; their responses fill the
 * drop-down lists and re-apply the restored positions to the labels. Selections live only in the
 * fields until Submit copies them into the result intent, under the same extra keys initData
 * reads. Reset clears them without closing the screen.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_ptw.adapter.FilterSortAdapter;
import com.norsavel.cms.f_ptw.adapter.FilterWorkLocationAdapter;
import com.norsavel.cms.f_ptw.adapter.PTWFilterActionAdapter;
import com.norsavel.cms.f_ptw.bean.PTWLocationListRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.norsavel.cms.f_ptw.bean.QueryD_TypeActionListRequestBean;
import com.norsavel.cms.f_ptw.bean.QueryD_TypeActionListResultBean;
import com.norsavel.cms.f_ptw.bean.QueryPTWTypeRequestBean;
import com.norsavel.cms.f_ptw.bean.SortBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainTypeAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.QueryPTWTypeRsultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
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
 * PTW Filter界面
 */
public class PTWFilterActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Arrow buttons that page the calendar; their listeners are attached in setOnlistener.
     */
    private ImageView iv_left, iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date, tv_week;
    /**
     * Start date as yyyy-MM-dd, built by the calendar callback or taken from the filterDate extra;
     * an empty string means no start date.
     */
    private String selectionDay = "";//选择总开始时间
    private String selectionEndDay = "";//选择总结束时间
    /**
     * Status value of the picked grid item, sent back as filterStatus. filterStatusPos indexes
     * mActionDataList and decides which item is drawn selected once the status list arrives.
     */
    private String filterStatus = "";//过滤状态
    private int filterStatusPos = 0;//选择的过滤状态的position
    /**
     * Chooses which of the two date fields the calendar callback writes; it is set by the tap on
     * tv_date or tv_end_date before the panel opens.
     */
    private String dateFlag="0";//0:表示开始时间，1：表示结束时间
    /**
     * Index into worklocationLists, with -1 meaning none picked. Together with blockStr and
     * secondaryRegionStr it decides whether the location label is restored.
     */
    private int workLocationPos = -1;
    private String blockStr = "";
    private String secondaryRegionStr = "";
    /**
     * When 0, labels use the type_name fields and raw date strings. Other values use type_name_en,
     * and when equal to 1 dates are also converted by CNStr2ENStrNoTime.
     */
    private int sysVersion = 0;//判断是中文还是英文
    /**
     * "1" means the positive sequence and an empty string means reverse order; any value other
     * than "1" shows the reverse-order label.
     */
    private String sortValue = "";
    /**
     * Filter values chosen in the PTW type and subcontractor lists; each one is paired with a
     * position field that is used to restore its label.
     */
    private String TrainTypeId = "";
    private int checkTypeIdPos = 0;
    private String subId = "";
    private String rootProId = "";
    private View view4;
    private TextView tvPrograme, tvSubName, tv_sort, tvTrainType, tvDate, tv_end_date;
    private TextView tvWorkLocation;
    private MyListView lvSubList, lvCheckType;
    private MyListView lvWorkLocation;
    private String msg = "";
    private SubListAdapter subListAdapter;
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    private TrainTypeAdapter checkTypeAdapter;
    private ArrayList<QueryPTWTypeRsultBean.ResultBean> trainTypeList;
    /**
     * Holds back the error and no-data toasts until the subcontractor query succeeds with a
     * non-null result, so the first load stays quiet. Whether the other queries' toasts show
     * depends on which response arrives first.
     */
    private boolean isFirstIn = true;
    private int subIdPos = -1;
    private LinearLayout llCalendar;
    /**
     * Set only when Submit passes the date check; onDestroy reads it.
     */
    private boolean isFilter = false;
    /**
     * calendarIsShow tracks the calendar panel that the two date fields toggle, apart from the
     * sub list flag.
     */
    private boolean subIsShow = false, checkTypeIsShow = false, WorkLocationIsShow = false;
    private boolean calendarIsShow = false;
    /**
     * Backing lists handed to the adapters in initView. The query callbacks refill them in place
     * and notify, so the adapters are never replaced.
     */
    private ArrayList<PTWLocationListResultBean.ResultBean> worklocationLists;
    private FilterWorkLocationAdapter wrokFilterWorkLocationAdapter;
    private PTWFilterActionAdapter rvActionAdapter;
    private ArrayList<QueryD_TypeActionListResultBean.ResultBean> mActionDataList;

    /**
     * Builds the screen: it finds the views and attaches this activity's click handling. Each
     * drop-down list gets an empty backing list and a tap handler that closes the list and stores
     * the pick, and the calendar and status-grid callbacks are set. It must run before initData,
     * whose restores and queries write into these views and lists.
     */
    @Override
    public void initView() {
        // Registers with the application-wide activity list; onDestroy removes it again.
        CmsApplication.activityList.add(this);
        // Read once here; every language branch in this class tests this value.
        sysVersion = Utils.GetSystemCurrentVersion();
        if (sysVersion == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        ImageView titleLeftMenu = findViewById(R.id.title_bar_left_menu);
        titleLeftMenu.setOnClickListener(this);
        titleLeftMenu.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.filter));
        tvPrograme = findViewById(R.id.tv_programe);
        tvSubName = findViewById(R.id.tv_sub_name);
        tvTrainType = findViewById(R.id.tv_check_type);
        tv_sort = findViewById(R.id.tv_sort);
        tvWorkLocation = findViewById(R.id.tv_work_location);
        lvSubList = findViewById(R.id.lv_sub_name);
        lvCheckType = findViewById(R.id.lv_check_type);
        lvWorkLocation = findViewById(R.id.lv_work_location);
        Button btSubmit = findViewById(R.id.bt_submit);
        Button btReset = findViewById(R.id.bt_reset);

        view4 = findViewById(R.id.view4);
        tvWorkLocation.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        tvSubName.setOnClickListener(this);
        tvTrainType.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btReset.setOnClickListener(this);

        tvDate = findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);

        tv_end_date = findViewById(R.id.tv_end_date);
        tv_end_date.setOnClickListener(this);
        subList = new ArrayList<>();
        subListAdapter = new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);
        // Tapping a subcontractor hides the list, shows the contractor name and stores both its id
        // and its position, so a later return can relabel it by index.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            lvSubList.setVisibility(View.GONE);
            subIsShow = false;
            tvSubName.setText(subList.get(position).getContractor_name());
            subIdPos = position;
            subId = subList.get(position).getContractor_id();
        });


        trainTypeList = new ArrayList<>();
        checkTypeAdapter = new TrainTypeAdapter(trainTypeList);
        lvCheckType.setAdapter(checkTypeAdapter);
        // Picks a PTW type. The label comes from type_name when sysVersion is 0 and from
        // type_name_en otherwise; the stored id is the same either way.
        lvCheckType.setOnItemClickListener((parent, view, position, id) -> {
            lvCheckType.setVisibility(View.GONE);
            checkTypeIsShow = false;
            if (sysVersion == 0) {
                tvTrainType.setText(trainTypeList.get(position).getType_name());
            } else {
                tvTrainType.setText(trainTypeList.get(position).getType_name_en());
            }
            checkTypeIdPos = position;
            TrainTypeId = trainTypeList.get(position).getType_id();
        });

        worklocationLists = new ArrayList<>();
        wrokFilterWorkLocationAdapter = new FilterWorkLocationAdapter(worklocationLists);
        lvWorkLocation.setAdapter(wrokFilterWorkLocationAdapter);
        // Stores the block and the secondary region separately, plus the position. The label joins
        // them with "--", so block A and region B show "A--B".
        lvWorkLocation.setOnItemClickListener((parent, view, position, id) -> {
            lvWorkLocation.setVisibility(View.GONE);
            WorkLocationIsShow = false;
            if (sysVersion == 0) {
                tvWorkLocation.setText(worklocationLists.get(position).getBlock() + "--" + worklocationLists.get(position).getSecondary_region());
            } else {
                tvWorkLocation.setText(worklocationLists.get(position).getBlock() + "--" + worklocationLists.get(position).getSecondary_region());
            }

            workLocationPos = position;
            blockStr = worklocationLists.get(position).getBlock();
            secondaryRegionStr = worklocationLists.get(position).getSecondary_region();
        });
        llCalendar = findViewById(R.id.ll_cal);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        monthDateView = findViewById(R.id.monthDateView);
        tv_date = findViewById(R.id.date_text);
        tv_week = findViewById(R.id.week_text);
        // MonthDateView writes the selected date and weekday into these two header TextViews.
        monthDateView.setTextView(tv_date, tv_week);
        // Runs on each day tap and formats the pick as year-MM-dd with zero padding. For example,
        // getmSelMonth() 2 and day 5 give "-03-05" after the year, because the month is zero-based
        // and single digits get a leading 0.
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            String selectDay = "";
            String selectMonth = "";
            int day = monthDateView.getmSelDay();
            if (day < 10) {
                selectDay = "0" + day;
            } else {
                selectDay = day + "";
            }
            int month = monthDateView.getmSelMonth() + 1;
            if (month < 10) {
                selectMonth = "0" + month;
            } else {
                selectMonth = month + "";
            }
            // dateFlag routes the same formatted string into either the start field or the end
            // field, so the panel must be opened from the matching date label first.
            if (dateFlag.equals("0")){
                selectionDay = monthDateView.getmSelYear() + "-" + selectMonth + "-" + selectDay;
            }else {
                selectionEndDay = monthDateView.getmSelYear() + "-" + selectMonth + "-" + selectDay ;
            }
            // The stored values stay in the yyyy-MM-dd form and only the label is converted when
            // sysVersion is 1. For any other non-zero value the label is left unchanged.
            if (sysVersion == 0) {
                if (dateFlag.equals("0")){
                    tvDate.setText(selectionDay);
                }else {
                    tv_end_date.setText(selectionEndDay);
                }
            } else if (sysVersion == 1) {
                if (dateFlag.equals("0")){
                    String dateStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                    tvDate.setText(dateStr);
                }else {
                    String dateStr = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(dateStr);
                }
            }

        });
        // Hooks up the month arrows now that iv_left, iv_right and monthDateView have been found.
        setOnlistener();

        RecyclerView statusList = findViewById(R.id.rv_status_list);
        // Two-column grid of status items; each item's selected flag, not the adapter, holds the
        // visible selection.
        statusList.setLayoutManager(new GridLayoutManager(this, 2));
        mActionDataList = new ArrayList<>();
        rvActionAdapter = new PTWFilterActionAdapter(R.layout.adapter_ptw_filter_action_item, mActionDataList);
        statusList.setAdapter(rvActionAdapter);
        // Only taps on the item's tv_title child select a status. Every flag is cleared before the
        // tapped one is set, so at most one item is marked.
        rvActionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_title) {
                filterStatusPos = position;
                filterStatus = mActionDataList.get(position).getStatus();
                Logger.e("mActionDataList==" + mActionDataList.size());
                for (int i = 0; i < mActionDataList.size(); i++) {
                    mActionDataList.get(i).setStatus_selected(false);
                }
                mActionDataList.get(position).setStatus_selected(true);
                rvActionAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Forwards the arrow taps to MonthDateView, which pages its displayed month.
     */
    private void setOnlistener() {
        iv_left.setOnClickListener(v -> {
            monthDateView.onLeftClick();
        });

        iv_right.setOnClickListener(v -> {
            monthDateView.onRightClick();
        });
    }


    /**
     * When Submit was accepted, this also sets result code 0 with an empty intent and applies the
     * exit animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
        if (isFilter) {
            setResult(0, new Intent());
            overridePendingTransition(0, R.anim.next_exit);
        }
    }

    /**
     * Reads the previous filter state from the launching intent, reflects it in the labels, then
     * starts the four queries that fill the lists. Reading must come first, because the query
     * callbacks check subId, TrainTypeId, blockStr, secondaryRegionStr and the position fields to
     * decide which labels to restore.
     */
    @Override
    public void initData() {
        try {
            rootProId = getIntent().getStringExtra("rootProId");
            String projectName = getIntent().getStringExtra("projectName");
            tvPrograme.setText(projectName);
            subId = getIntent().getStringExtra("subId");
            // The position defaults differ: subIdPos falls back to -1 (no pick), while
            // checkTypeIdPos, workLocationPos and filterStatusPos fall back to 0.
            subIdPos = getIntent().getIntExtra("subIdPos", -1);
            TrainTypeId = getIntent().getStringExtra("checkTypeId");
            checkTypeIdPos = getIntent().getIntExtra("checkTypeIdPos", 0);
            workLocationPos = getIntent().getIntExtra("workLocationPos", 0);
            blockStr = getIntent().getStringExtra("blockStr");
            secondaryRegionStr = getIntent().getStringExtra("secondaryRegionStr");
            filterStatus = getIntent().getStringExtra("filterStatus");
            filterStatusPos = getIntent().getIntExtra("filterStatusPos", 0);
            String filterDate = getIntent().getStringExtra("filterDate");
            selectionEndDay = getIntent().getStringExtra("filterendDate");
            // getStringExtra returns null for a missing key, so filterDate, filterendDate and
            // sortValue must be supplied. A null makes isEmpty or equals throw, the catch below
            // logs it, and none of the queries after this point are started.
            if (!filterDate.isEmpty()) {
                selectionDay = filterDate;
                if (sysVersion == 0) {
                    tvDate.setText(filterDate);
                } else if (sysVersion == 1) {
                    String dateStr = DateFormatUtils.CNStr2ENStrNoTime(filterDate);
                    tvDate.setText(dateStr);

                }
            }else {
                tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            }

            // The end date keeps the raw string in selectionEndDay and only localises the label,
            // mirroring the start-date branch above.
            if (selectionEndDay.isEmpty()){
                tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
            }else {
                if (sysVersion == 0) {
                    tv_end_date.setText(selectionEndDay);
                } else if (sysVersion == 1) {
                    String dateStr = DateFormatUtils.CNStr2ENStrNoTime(selectionEndDay);
                    tv_end_date.setText(dateStr);

                }
            }

            sortValue = getIntent().getStringExtra("sortValue");

            // Only "1" maps to the positive-sequence label. The empty string, which Reset and the
            // dialog use for reverse order, falls to the else branch.
            if (sortValue.equals("1")) {
                tv_sort.setText(getResources().getString(R.string.filter_positive_sequence));
            } else {
                tv_sort.setText(getResources().getString(R.string.filter_in_reverse_order));
            }
            // The four requests run at the same time and their callbacks may arrive in any order;
            // only the subcontractor callback clears isFirstIn.
            querySubList(rootProId);
            queryPTWType(rootProId);
            QueryLocationList(rootProId);

            QueryD_TypeActionList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Single click handler for every registered view, dispatched on view id. The three drop-down
     * labels each toggle their list's visibility together with a matching flag, and the two date
     * labels share one calendar panel. The buttons submit, reset or leave.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_sub_name) {
            // The flag and the visibility are flipped together, so the next tap on the same label
            // reverses this one. Opening one list leaves the others as they are.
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
        } else if (id == R.id.tv_work_location) {
            if (WorkLocationIsShow) {
                WorkLocationIsShow = false;
                lvWorkLocation.setVisibility(View.GONE);
            } else {
                WorkLocationIsShow = true;
                lvWorkLocation.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_sort) {
            // "3" is the only type showDialog handles; it builds the sort choice list.
            showDialog("3");
        } else if (id == R.id.bt_submit) {
            // The result is built only when CheckStartDateAndEndDate accepts the two date strings;
            // otherwise the screen stays open and nothing is sent back.
            if (Utils.CheckStartDateAndEndDate(this, selectionDay, selectionEndDay)) {
                isFilter = true;
                // The extras use the same keys initData reads, so the caller can pass these values
                // back in to reopen the screen with the same selections.
                Intent intent = new Intent();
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
                intent.putExtra("filterStatusPos", filterStatusPos);

                // ConstantValue.AllFilter is the result code; leaving through the back menu sets
                // no result here.
                setResult(ConstantValue.AllFilter, intent);
                finish();
            }
        } else if (id == R.id.bt_reset) {
            // Clears every filter field and label back to its prompt and hides all drop-downs and
            // the calendar. The loaded lists stay and the screen stays open, so Submit is still
            // needed to send the cleared state.
            subId = "";
            subIdPos = -1;
            tvSubName.setText(getResources().getString(R.string.filter_sublist));
            TrainTypeId = "";
            // -1 in checkTypeIdPos, subIdPos, workLocationPos and filterStatusPos marks "nothing
            // picked"; with filterStatusPos at -1, no status index can match later.
            checkTypeIdPos = -1;
            tvTrainType.setText(getResources().getString(R.string.filter_selected_ptw_type));
            workLocationPos = -1;
            blockStr = "";
            secondaryRegionStr = "";
            tvWorkLocation.setText(getResources().getString(R.string.filter_selected_work_location));
            selectionDay = "";
            selectionEndDay = "";
            llCalendar.setVisibility(View.GONE);
            calendarIsShow = false;
            tvDate.setText(getResources().getString(R.string.please_select_a_start_date));
            tv_end_date.setText(getResources().getString(R.string.please_select_an_end_date));
            sortValue = "";
            // Shows the reverse-order label because sortValue is now the empty string, which the
            // dialog also uses for reverse order.
            tv_sort.setText(getResources().getString(R.string.filter_in_reverse_order));
            subIsShow = false;
            lvSubList.setVisibility(View.GONE);

            checkTypeIsShow = false;
            lvCheckType.setVisibility(View.GONE);
            WorkLocationIsShow = false;
            lvWorkLocation.setVisibility(View.GONE);
            filterStatus = "";
            filterStatusPos = -1;
            for (int i = 0; i < mActionDataList.size(); i++) {
                mActionDataList.get(i).setStatus_selected(false);
            }
            rvActionAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_date) {
            // Both date labels share calendarIsShow, so a tap on either one closes an open panel
            // even if the other label opened it. dateFlag is updated either way and decides which
            // field the next day tap fills.
            dateFlag = "0";
            if (calendarIsShow) {
                calendarIsShow = false;
                llCalendar.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            } else {
                calendarIsShow = true;
                view4.setVisibility(View.VISIBLE);
                // Rebinds the header views each time the panel opens, so they show the current
                // selection.
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_end_date) {
            dateFlag = "1";
            if (calendarIsShow) {
                calendarIsShow = false;
                llCalendar.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            } else {
                calendarIsShow = true;
                view4.setVisibility(View.VISIBLE);
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        }
    }

    //弹出Dialog供用户选择排序方式
    private void showDialog(String type) {
        // Builds a dialog from the shared list layout, showing the plain list and hiding the
        // expandable one for the sort case. The two rows carry the values "1" and "", and a tap
        // writes sortValue and the label before dismissing. The corner and size helpers are
        // applied after show().
        final AlertDialog dialog = new AlertDialog.Builder(PTWFilterActivity1.this).create();
        View contentView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        final TextView dialogTitle = contentView.findViewById(R.id.title);
        final ListView dialogList = contentView.findViewById(R.id.dialog_list);
        final ExpandableListView expandableListView = contentView.findViewById(R.id.expand_list);
        switch (type) {
            case "3":
                String SortName;
                dialogList.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                dialogTitle.setText(getResources().getString(R.string.filter_sort));
                ArrayList<SortBean> sortList = new ArrayList<>();
                SortBean sortAsce = new SortBean();
                SortName = getResources().getString(R.string.filter_positive_sequence);
                sortAsce.setSort_name(SortName);
                sortAsce.setSort_value("1");
                sortList.add(sortAsce);

                SortBean sortDesc = new SortBean();
                SortName = getResources().getString(R.string.filter_in_reverse_order);
                sortDesc.setSort_name(SortName);
                sortDesc.setSort_value("");
                sortList.add(sortDesc);

                FilterSortAdapter sortAdapter = new FilterSortAdapter(sortList);
                dialogList.setAdapter(sortAdapter);
                dialogList.setOnItemClickListener((parent, view, position, id) -> {
                    sortValue = sortList.get(position).getSort_value();
                    tv_sort.setText(sortList.get(position).getSort_name());
                    dialog.dismiss();
                });

                break;

        }
        dialog.setView(contentView);
        dialog.show();
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.0);
    }


    /**
     * 查询PTW类型
     */
    public void queryPTWType(String root_proid) {
        // Shows the progress dialog, posts uid, token and root_proid as JSON, and fills
        // trainTypeList from the reply. The dialog is dismissed in parseNetworkResponse when a
        // response comes back and in onError on failure.
        Utils.showProgressDialog(this, msg);
        try {
            //服务器地址
            String JSON_URL = "https://server.example/dbcms/dbapi" + ConstantValue.queryPTWType;
            //获取登录信息
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Credentials come from the serialized login bean kept in preferences; if none is
            // stored, the calls on loginBean throw and the catch below logs it.
            QueryPTWTypeRequestBean qptwBean = new QueryPTWTypeRequestBean();
            qptwBean.setUid(loginBean.getUid());
            qptwBean.setToken(loginBean.getToken());
            qptwBean.setRoot_proid(root_proid);
            //将bean对象转String
            String json = GsonUtil.GsonString(qptwBean);
            Logger.e("查询类型_上传的参数= ", "root_proid=" + root_proid);
            OkHttpUtils
                    .postString()
                    .url(JSON_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();
                            Log.e("Exception=", String.valueOf(e.getMessage()), e);

                        }

                        @Override
                        public void onResponse(Object response, int id) {


                            // parseNetworkResponse returns the parsed bean, which arrives here as
                            // response. errno 0 with a non-null result is the only path that fills
                            // the list.
                            QueryPTWTypeRsultBean resultBean = (QueryPTWTypeRsultBean) response;
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        // Clearing before adding replaces the whole list, so
                                        // repeated responses do not duplicate entries.
                                        if (trainTypeList.size() > 0) {
                                            trainTypeList.clear();
                                        }
                                        trainTypeList.addAll(resultBean.getResult());
                                        checkTypeAdapter.notifyDataSetChanged();
                                        // Restores the label only when a type id was passed in and
                                        // the position is not -1. The position indexes the newly
                                        // loaded list, so checkTypeIdPos 2 shows the third type's
                                        // name.
                                        if (!TrainTypeId.isEmpty() && checkTypeIdPos != -1) {
                                            if (sysVersion == 0) {
                                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name());
                                            } else {
                                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name_en());
                                            }
                                        } else {
                                            tvTrainType.setText(getResources().getString(R.string.filter_selected_ptw_type));
                                        }
                                    } else {

                                        // Failure toasts are held back until isFirstIn has been
                                        // cleared by a successful subcontractor load.
                                        if (!isFirstIn) {
                                            Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (!isFirstIn) {
                                        Toast.makeText(PTWFilterActivity1.this, resultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {

                                if (!isFirstIn) {
                                    Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();
                            // The body is read once here and parsed with Gson into the result bean
                            // that is handed to onResponse.
                            String result = response.body().string();
                            Logger.e("result", result);
                            QueryPTWTypeRsultBean resultBean = GsonUtil.GsonToBean(result, QueryPTWTypeRsultBean.class);
                            return resultBean;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取分包
     */
    public void querySubList(String rootProId) {
        // Same request pattern as queryPTWType, sending uid, token and root_proid; the reply fills
        // subList and the subcontractor label.
        Utils.showProgressDialog(this, msg);
        try {
            //服务器地址
            String JSON_URL = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;
            //获取登录信息
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(loginBean.getUid());
            netRequestBean.setToken(loginBean.getToken());
            netRequestBean.setRoot_proid(rootProId);
            //将bean对象转String
            String json = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询分包_上传的参数= ", "root_proid=" + rootProId);
            OkHttpUtils
                    .postString()
                    .url(JSON_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response, int id) {


                            SafeCheckFilterSubListResultBean resultBean = (SafeCheckFilterSubListResultBean) response;
                            if (resultBean != null) {
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        // Marks the first successful load; from here on the three
                                        // list queries show their error and no-data toasts.
                                        isFirstIn=false;
                                        if (subList.size() > 0) {
                                            subList.clear();
                                        }
                                        subList.addAll(resultBean.getResult());
                                        subListAdapter.notifyDataSetChanged();
                                        // The label restore needs both a non-empty subId and a
                                        // position other than -1; subIdPos indexes the reloaded
                                        // list.
                                        if (!subId.isEmpty() && subIdPos != -1) {
                                            tvSubName.setText(subList.get(subIdPos).getContractor_name());
                                        } else {
                                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                                        }
                                    } else {
                                        if (!isFirstIn) {
                                            Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (!isFirstIn) {
                                        Toast.makeText(PTWFilterActivity1.this, resultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (!isFirstIn) {
                                    Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();
                            String result = response.body().string();
                            SafeCheckFilterSubListResultBean resultBean = GsonUtil.GsonToBean(result, SafeCheckFilterSubListResultBean.class);
                            return resultBean;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * CMSC0412--查询施工位置
     */
    public void QueryLocationList(String programId) {
        // Posts uid, token and program_id to fetch work locations, fills worklocationLists, and
        // restores the label from workLocationPos.
        Utils.showProgressDialog(this, msg);
        //接口地址
        try {
            String JSON_URL = "https://server.example/dbcms/dbapi" + ConstantValue.queryPTWLocation;
            //获取登录信息
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            PTWLocationListRequestBean commitmetingMinutesBean = new PTWLocationListRequestBean();
            commitmetingMinutesBean.setUid(loginBean.getUid());
            commitmetingMinutesBean.setToken(loginBean.getToken());
            commitmetingMinutesBean.setProgram_id(programId);
            //将bean对象转String
            String json = GsonUtil.GsonString(commitmetingMinutesBean);
            Logger.e("CMSC0412--查询施工位置--上传参数", "program_id=" + programId);
            OkHttpUtils
                    .postString()
                    .url(JSON_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();
                            Log.e("Exception=", String.valueOf(e.getMessage()), e);

                        }

                        @Override
                        public void onResponse(Object response, int id) {

                                PTWLocationListResultBean resultBean = (PTWLocationListResultBean) response;
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            if (worklocationLists.size() > 0) {
                                                worklocationLists.clear();
                                            }
                                            worklocationLists.addAll(resultBean.getResult());
                                            wrokFilterWorkLocationAdapter.notifyDataSetChanged();
                                            // The restore is gated on the two stored strings and
                                            // the position, and the label is read from
                                            // workLocationPos in the new list.
                                            if (!blockStr.isEmpty() && !secondaryRegionStr.isEmpty() && workLocationPos != -1) {
                                                // The label format matches the list tap handler:
                                                // block, then "--", then the secondary region.
                                                tvWorkLocation.setText(worklocationLists.get(workLocationPos).getBlock() + "--" + worklocationLists.get(workLocationPos).getSecondary_region());
                                            } else {
                                                tvWorkLocation.setText(getResources().getString(R.string.filter_selected_work_location));
                                            }
                                        } else {
                                            if (!isFirstIn) {
                                                Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }else {
                                        if (!isFirstIn) {
                                            Toast.makeText(PTWFilterActivity1.this, resultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }else {
                                    if (!isFirstIn) {
                                        Toast.makeText(PTWFilterActivity1.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    }
                                }

                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            //关闭ProgressDialog
                            Utils.dismissProgressDialog();
                            String result = response.body().string();
                            Logger.e("CMSC0412--查询施工位置--返回值", result);
                            PTWLocationListResultBean resultBean = GsonUtil.GsonToBean(result, PTWLocationListResultBean.class);
                            return resultBean;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the status items for the grid, with rootProId sent as program_id. Unlike the other
     * queries it shows no progress dialog and no toasts. errno 2 opens the login dialog and errno
     * 7 is only logged.
     */
    private void QueryD_TypeActionList() {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryD_TypeActionListRequestBean bean = new QueryD_TypeActionListRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setProgram_id(rootProId);

            String json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0435--查询D类型节点状态--上传参数", "program_id=" + rootProId);
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QueryD_TypeActionList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            String string = response.body().string();
                            Logger.e("CMSC0435--查询D类型节点状态--返回值", string);
                            QueryD_TypeActionListResultBean resultBean = GsonUtil.GsonToBean(string, QueryD_TypeActionListResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryD_TypeActionListResultBean resultBean = (QueryD_TypeActionListResultBean) response;
                            if (resultBean != null) {
                                try {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Appends the returned items, then marks only the one
                                            // at filterStatusPos. For example, filterStatusPos 0
                                            // selects the first item, and -1 after a Reset selects
                                            // none.
                                            mActionDataList.addAll(resultBean.getResult());
                                            for (int i = 0; i < mActionDataList.size(); i++) {
                                                mActionDataList.get(i).setStatus_selected(false);
                                                if (filterStatusPos == i) {
                                                    mActionDataList.get(i).setStatus_selected(true);
                                                }

                                            }
                                            rvActionAdapter.notifyDataSetChanged();

                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                        // errno 2 hands over to Util.showDialogLogin, with this
                                        // activity as the context.
                                        Util.showDialogLogin(PTWFilterActivity1.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        Logger.e("7");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout resource this screen supplies to BaseActivity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_filter1;
    }
}
