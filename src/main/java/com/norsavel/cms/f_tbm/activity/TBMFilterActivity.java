/*
 * Collects filter criteria (a contractor, a day and a status) and returns them to the caller as an
 * activity result. initView builds the views and the calendar callback. initData then reads the
 * current criteria from the launching intent, shows them, and posts a JSON request for the root
 * project's contractor list. QuerySubListCallback fills that list and selects the saved contractor
 * again. The fields subId, subIdPos, selectionDay and filterStatus are the state that the click
 * handler edits, that reset clears and that submit writes into the result intent with code
 * ConstantValue.AllFilter.
 */
package com.norsavel.cms.f_tbm.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 筛选
 */
public class TBMFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen contractor name, or the placeholder string when none is chosen. Tapping it
     * shows or hides lvSubList.
     */
    private TextView tvSubName;
    private TextView tvDate, tvComplete, tvRejected;
    private TextView tvPending;
    private TextView tv_status_title;
    private ImageView iv_left;
    private ImageView iv_right;
    private ListView lvSubList;
    private TextView tv_date;
    private TextView tv_week;
    /**
     * Draws the month grid. Its selection is read back through getmSelYear, getmSelMonth and
     * getmSelDay in the date callback.
     */
    private MonthDateView monthDateView;
    /**
     * Container for the calendar and its arrow buttons. Tapping tvDate shows or hides it, and
     * reset hides it.
     */
    private LinearLayout llCalendar;

    // 分包数据
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    /**
     * Built over subList itself, so the callback refills that same list in place and then calls
     * notifyDataSetChanged.
     */
    private SubListAdapter subListAdapter;
    // 分包在适配器中的ID位置
    private int subIdPos = -1;
    // 分包ID
    private String subId = "";
    // 筛选状态
    private boolean isFilter = false;
    /**
     * Stays true until a response delivers a non-null result. While it is true, error and empty
     * responses show no toast, so the first load fails silently.
     */
    private boolean isFirstIn = true;
    // 选择的日期
    private String selectionDay = "";
    /**
     * Mirrors whether lvSubList is visible. The tap handler and the item click keep it in step
     * with the list's visibility.
     */
    private boolean subIsShow = false;
    /**
     * Progress dialog text. It is set in initData before querySubList reads it.
     */
    private String msg;
    // 筛选未做,已做，被拒绝的状态
    private String filterStatus = "";

    /**
     * Finds and wires every view that initData later fills, registers this activity in the
     * application's activity list, and sets up the date callback and the contractor list.
     */
    @Override
    public void initView() {

        //将当前activity添加到集合中
        CmsApplication.activityList.add(this);
        // 返回
        ImageView imageview_return = findViewById(R.id.title_bar_left_menu);
        imageview_return.setVisibility(View.VISIBLE);
        imageview_return.setOnClickListener(this);

        // 标题
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.filter));

        tvDate = findViewById(R.id.tv_date);
        TextView btReset = findViewById(R.id.bt_reset);
        TextView btCommit = findViewById(R.id.bt_submit);
        tvSubName = findViewById(R.id.tv_sub_name);
        lvSubList = findViewById(R.id.lv_sub_name);

        tv_status_title = findViewById(R.id.tv_status_title);
        tvPending = findViewById(R.id.tv_pending);
        tvComplete = findViewById(R.id.tv_complete);
        tvRejected = findViewById(R.id.tv_rejected);

        tvPending.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        llCalendar = findViewById(R.id.ll_cal);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        monthDateView = findViewById(R.id.monthDateView);
        tv_date = findViewById(R.id.date_text);
        tv_week = findViewById(R.id.week_text);
        //设置日期控件显示的文字
        monthDateView.setTextView(tv_date, tv_week);
        // Builds selectionDay as year-month-day with two-digit month and day. For example, a day
        // of 7 becomes "07". The month getter is one lower than the shown month, so a value of 2
        // becomes 3 and then "03".
        monthDateView.setDateClick(() -> {
            Log.e("日期", monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay());
            int getmSelDay = monthDateView.getmSelDay();
            String dayStr;
            if (getmSelDay < 10) {
                dayStr = "0" + getmSelDay;
            } else {
                dayStr = getmSelDay + "";
            }
            int i = monthDateView.getmSelMonth() + 1;
            String monthStr;
            if (i < 10) {
                monthStr = "0" + i;
            } else {
                monthStr = i + "";
            }
            selectionDay = monthDateView.getmSelYear() + "-" + monthStr + "-" + dayStr;
            // Version code 0 shows the string as built, and 1 converts it with DateFormatUtils.
            // Any other code leaves tvDate unchanged, although selectionDay is still updated.
            int systemCurrentVersionCode = Utils.GetSystemCurrentVersion();
            // 中文版
            if (systemCurrentVersionCode == 0) {
                tvDate.setText(selectionDay);
            } else if (systemCurrentVersionCode == 1) {
                // 英文版
                String cnStr2ENStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvDate.setText(cnStr2ENStr);
            }
        });
        // Binds the calendar's left and right arrows to page the month.
        setOnlistener();

        tvSubName.setOnClickListener(this);
        btReset.setOnClickListener(this);
        btCommit.setOnClickListener(this);
        tvDate.setOnClickListener(this);

        // 分包名称数据源
        subList = new ArrayList<>();
        subListAdapter = new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);
        // Picking a contractor hides the list and stores both its position and its ID. The ID
        // finds the contractor again in the reloaded list.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            lvSubList.setVisibility(View.GONE);
            tvSubName.setText(subList.get(position).getContractor_name());
            // 适配器中的位置
            subIdPos = position;
            // 用于传值的分包ID
            subId = subList.get(position).getContractor_id();
            // The list was visible when the item was tapped, so this toggle sets subIsShow to
            // false, matching the GONE above.
            subIsShow = !subIsShow;
        });
    }


    /**
     * Reads the criteria the caller passed in and puts them on screen. This needs the views found
     * in initView. filterDate and filterStatus must be present as strings, because isEmpty is
     * called on both; the list screen always passes them, possibly empty.
     */
    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // rootProId is only used for the contractor request and is not kept in a field.
        String rootProId = getIntent().getStringExtra("rootProId");
        subId = getIntent().getStringExtra("subId");
        subIdPos = getIntent().getIntExtra("subIdPos", -1);
        selectionDay = getIntent().getStringExtra("filterDate");
        filterStatus = getIntent().getStringExtra("filterStatus");
        // An empty date shows the prompt text. Otherwise the date is shown with the same version
        // rule as the calendar callback.
        if (selectionDay.isEmpty()) {
            String chioceDate = getResources().getString(R.string.please_choice_filter_date);
            tvDate.setText(chioceDate);
        } else {
            int systemCurrentVersionCode = Utils.GetSystemCurrentVersion();
            // 中文版
            if (systemCurrentVersionCode == 0) {
                tvDate.setText(selectionDay);
            } else if (systemCurrentVersionCode == 1) {
                // 英文版
                String cnStr2ENStr = DateFormatUtils.CNStr2ENStrNoTime(selectionDay);
                tvDate.setText(cnStr2ENStr);
            }
        }

        // Runs after subId and subIdPos are read, so the callback can select that contractor
        // again.
        querySubList(rootProId);

        // Maps "0", "1" and "2" to the pending, complete and rejected buttons. Any other non-empty
        // value highlights nothing but is kept and returned on submit.
        if (!filterStatus.isEmpty()) {
            if ("0".equals(filterStatus)) {
                setTextViewSelected(true, false, false);
            } else if ("1".equals(filterStatus)) {
                setTextViewSelected(false, true, false);
            } else if ("2".equals(filterStatus)) {
                setTextViewSelected(false, false, true);
            }
        } else {
            filterStatus = "";
            setTextViewSelected(false, false, false);
        }

        // 隐藏未做,已做，被拒绝的状态
        tv_status_title.setVisibility(View.INVISIBLE);
        tvPending.setVisibility(View.INVISIBLE);
        tvComplete.setVisibility(View.INVISIBLE);
        tvRejected.setVisibility(View.INVISIBLE);
    }

    /**
     * Callers pass at most one true. The chosen view gets the selected state and white text, and
     * the others get dark text.
     */
    public void setTextViewSelected(boolean isPending, boolean isComplete, boolean isRejected) {
        tvPending.setSelected(isPending);
        tvComplete.setSelected(isComplete);
        tvRejected.setSelected(isRejected);
        tvPending.setTextColor(isPending ? getResources().getColor(R.color.white_textcolor_FFFFFF) : getResources().getColor(R.color.black_textcolor_333333));
        tvComplete.setTextColor(isComplete ? getResources().getColor(R.color.white_textcolor_FFFFFF) : getResources().getColor(R.color.black_textcolor_333333));
        tvRejected.setTextColor(isRejected ? getResources().getColor(R.color.white_textcolor_FFFFFF) : getResources().getColor(R.color.black_textcolor_333333));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            // 返回
            finish();
        } else if (id == R.id.tv_sub_name) {
            // 分包名称
            if (subIsShow) {
                subIsShow = false;
                lvSubList.setVisibility(View.GONE);
            } else {
                subIsShow = true;
                lvSubList.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_date) {
            // 筛选日期
            if (llCalendar.getVisibility() == View.VISIBLE) {
                llCalendar.setVisibility(View.GONE);
            } else {
                //设置日期控件显示的文字
                monthDateView.setTextView(tv_date, tv_week);
                llCalendar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.bt_reset) {
            // 重置筛选
            subId = "";
            subIdPos = -1;
            selectionDay = "";

            if (filterStatus.equals("0")) {
                filterStatus = "0";
                setTextViewSelected(false, false, false);
            } else {
                filterStatus = "1";
                setTextViewSelected(false, true, false);
            }

            llCalendar.setVisibility(View.GONE);
            tvSubName.setText(getResources().getString(R.string.filter_sublist));
            tvDate.setText(getResources().getString(R.string.please_choice_filter_date));
        } else if (id == R.id.bt_submit) {
            // 确认筛选
            isFilter = true;
            Intent data = new Intent();
            data.putExtra("filterDate", selectionDay);
            data.putExtra("subId", subId);
            data.putExtra("subIdPos", subIdPos);
            data.putExtra("filterStatus", filterStatus);
            setResult(ConstantValue.AllFilter, data);
            finish();
        } else if (id == R.id.tv_pending) {
            filterStatus = "0";
            setTextViewSelected(true, false, false);
        } else if (id == R.id.tv_complete) {
            filterStatus = "1";
            setTextViewSelected(false, true, false);
        } else if (id == R.id.tv_rejected) {
            filterStatus = "2";
            setTextViewSelected(false, false, true);
        }
    }

    @Override
    protected void onDestroy() {
        CmsApplication.activityList.remove(this);
        super.onDestroy();
        if (isFilter) {
            setResult(RESULT_CANCELED, new Intent());
            overridePendingTransition(0, R.anim.next_exit);
        }
    }

    /**
     * 分包查询
     *
     * @param rootProId 总包ID
     */
    public void querySubList(String rootProId) {
        // The dialog is dismissed in onError, at the start of parseNetworkResponse, or in the
        // catch when an exception is thrown before execute.
        Utils.showProgressDialog(TBMFilterActivity.this, msg);
        try {
            //创建数据
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean bean = new NetRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(rootProId);

            String dataString = GsonUtil.GsonString(bean);
            Logger.e("查询分包_上传的参数= ", dataString);

            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(dataString)
                    .build()
                    .execute(new QuerySubListCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbmfilter;
    }

    //查询分包
    public class QuerySubListCallback extends Callback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, int id) {

            SafeCheckFilterSubListResultBean safeCheckFilterSubListResultBean = (SafeCheckFilterSubListResultBean) response;
            if (safeCheckFilterSubListResultBean != null) {
                // An errno of 0 means success. Any other value shows the server's error text, but
                // only after a first successful load.
                if (safeCheckFilterSubListResultBean.getErrno() == 0) {
                    // 分包信息
                    List<SafeCheckFilterSubListResultBean.ResultBean> result = safeCheckFilterSubListResultBean.getResult();
                    if (result != null) {
                        isFirstIn = false;
                        // Clears and refills in place rather than replacing the list, because the
                        // adapter holds this same list.
                        if (subList.size() > 0) {
                            subList.clear();
                        }
                        subList.addAll(result);
                        subListAdapter.notifyDataSetChanged();
                        // 标记哪个分包选中
                        if (!subId.isEmpty() && subIdPos != -1) {
                            // The saved position may not fit the reloaded list, so the contractor
                            // is found again by its ID.
                            subIdPos = -1;
                            for (int i = 0; i < subList.size(); i++) {
                                if (subId.equals(subList.get(i).getContractor_id())) {
                                    subIdPos = i;
                                }
                            }
                        }
                        // A name is shown only when subId is non-empty and the ID was found in the
                        // new list. Otherwise the placeholder returns, for example when no
                        // position was passed in.
                        if (!subId.isEmpty() && subIdPos != -1) {
                            tvSubName.setText(subList.get(subIdPos).getContractor_name());
                        } else {
                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                        }
                    } else {
                        // isFirstIn is false only after an earlier non-null result, so only a
                        // reload can show this toast.
                        if (!isFirstIn) {
                            Toast.makeText(TBMFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isFirstIn) {
                        Toast.makeText(TBMFilterActivity.this, safeCheckFilterSubListResultBean.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isFirstIn) {
                    Toast.makeText(TBMFilterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Closes the dialog before parsing, so a parse exception still leaves the dialog
            // closed.
            Utils.dismissProgressDialog();
            return GsonUtil.GsonToBean(response.body().string(), SafeCheckFilterSubListResultBean.class);
        }
    }

    //日历控件的操作
    private void setOnlistener() {
        // 设置两边点击事件
        iv_left.setOnClickListener(view -> monthDateView.onLeftClick());
        iv_right.setOnClickListener(view -> monthDateView.onRightClick());
    }
}
