/*
 * Lets the user narrow a training or meeting list by subcontractor, type and status, and returns
 * the choices to the screen that launched it. initData reads the previous choices and a flag from
 * the launching Intent, sets the labels and status buttons, then starts two POST requests. Their
 * callbacks fill the subcontractor and type lists and find the saved entries again by id. Item
 * clicks and the status buttons update shared fields, and submit copies those fields into a result
 * Intent. initData writes to the views that initView looks up, so initView has to run first.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.NetRequestBean;
import com.norsavel.cms.f_safecheck.adapter.SubListAdapter;
import com.norsavel.cms.f_safecheck.bean.SafeCheckFilterSubListResultBean;
import com.norsavel.cms.f_trainingAndmetting.adapter.TrainTypeAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.QueryPTWTypeRsultBean;
import com.norsavel.cms.f_trainingAndmetting.bean.QueryTrainTypeRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Screen state lives in fields rather than in the views: the ids, positions and status below are
 * what submit returns, while the TextViews only show labels.
 */
public class TraningListFliterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSubName;
    private TextView tvTrainType;
    private TextView tvTypeTitle;//类型的标题
    /**
     * Text for the progress dialog; it is set in initData before either request starts and is
     * empty until then.
     */
    private String msg = "";
    private MyListView lvSubList,lvCheckType;
    /**
     * Backing list handed to subListAdapter; the response callback clears and refills it in place
     * so the adapter keeps reading the same list object.
     */
    private ArrayList<SafeCheckFilterSubListResultBean.ResultBean> subList;
    private SubListAdapter subListAdapter;
    /**
     * Selected type id; an empty string means no type is chosen, and both reset and the type
     * callback rely on that.
     */
    private String TrainTypeId = "";
    private String subId = "";
    private String rootProId="";
    /**
     * Cleared only by a successful sub-list response that has a result; until then the error and
     * no-data toasts in both callbacks stay silent.
     */
    private boolean isFirstIn = true;//是否第一次进入
    /**
     * Row indexes of the chosen entries; reset sets them to -1, which the callbacks read as no
     * saved choice.
     */
    private int subIdPos = 0;
    private int checkTypeIdPos = 0;
    /**
     * Compared with "1" and "2" to pick the type labels, and sent as module_type in the type
     * query.
     */
    private String flag = "";

    /**
     * Set only by submit and read only in onDestroy.
     */
    private boolean isFilter = false;
    /**
     * These two flags track whether each drop-down list is showing, so a second tap on its header
     * hides it.
     */
    private boolean subIsShow = false;
    private boolean checkTypeIsShow = false;


    private TrainTypeAdapter checkTypeAdapter;//培训类型
    private ArrayList<QueryPTWTypeRsultBean.ResultBean> trainTypeList;
    private TextView tv_pending,tv_completed,tv_rejected;//培训会议的 状态筛选
    /**
     * True while the button named by onclickLast is selected; it covers all three status buttons,
     * not only pending.
     */
    private boolean isFilterStatus0 = false;
    /**
     * 0, 1 or 2 for pending, completed and rejected (the same digits as filterStatus), -1 for
     * none.
     */
    private int onclickLast = -1; //记录当前点击的是哪个
    /**
     * Status sent back on submit: "0", "1", "2", or empty for none; it can also hold "-1" as read
     * from the Intent.
     */
    private String filterStatus = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_train_filter;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.filter));
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        title_bar_left_menu.setVisibility(View.VISIBLE);

        //以下几项必须初始化
        tvSubName = (TextView) findViewById(R.id.tv_sub_name);
        tvTrainType = (TextView) findViewById(R.id.tv_check_type);
        tvTypeTitle = (TextView) findViewById(R.id.tv_select_type);
        lvSubList = (MyListView) findViewById(R.id.lv_sub_name);
        lvCheckType = (MyListView) findViewById(R.id.lv_check_type);
        TextView btSubmit = (TextView) findViewById(R.id.bt_submit);
        TextView btReset = (TextView) findViewById(R.id.bt_reset);

        tv_pending = (TextView) findViewById(R.id.tv_pending);//待处理
        tv_completed = (TextView) findViewById(R.id.tv_completed);//已完成
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);//驳回

        // The single onClick method dispatches on view id for all seven clickable views.
        tvSubName.setOnClickListener(this);
        tvTrainType.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btReset.setOnClickListener(this);
        tv_pending.setOnClickListener(this);
        tv_completed.setOnClickListener(this);
        tv_rejected.setOnClickListener(this);

        //分包
        subList = new ArrayList<>();
        subListAdapter = new SubListAdapter(subList);
        lvSubList.setAdapter(subListAdapter);
        // Picking a row closes the list and stores both the row index and the contractor id;
        // submit returns both.
        lvSubList.setOnItemClickListener((parent, view, position, id) -> {
            //数值来源于接口请求
            lvSubList.setVisibility(View.GONE);
            subIsShow = false;
            tvSubName.setText(subList.get(position).getContractor_name());
            subIdPos = position;
            subId = subList.get(position).getContractor_id();
        });

        //培训类型
        trainTypeList = new ArrayList<>();
        checkTypeAdapter = new TrainTypeAdapter(trainTypeList);
        lvCheckType.setAdapter(checkTypeAdapter);
        // Same as the sub list, except the label uses either type_name or type_name_en, depending
        // on the language check.
        lvCheckType.setOnItemClickListener((parent, view, position, id) -> {
            //数值来源于接口请求
            lvCheckType.setVisibility(View.GONE);
            checkTypeIsShow = false;
            if (Utils.GetSystemCurrentVersion() == 0) {//当前语言版本是中文
                tvTrainType.setText(trainTypeList.get(position).getType_name());
            } else {
                tvTrainType.setText(trainTypeList.get(position).getType_name_en());
            }
            checkTypeIdPos = position;
            TrainTypeId = trainTypeList.get(position).getType_id();
        });
    }

    @Override
    public void initData() {

        // msg has to be ready here, because both requests below show their progress dialog with
        // it.
        if (Utils.GetSystemCurrentVersion() == 0) {//当前语言版本是中文
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // An exception anywhere in this block, for example from a missing string extra, skips the
        // remaining steps, both requests included; it is only printed.
        try {
            rootProId=getIntent().getStringExtra("rootProId");
            subId = getIntent().getStringExtra("subId");
            TrainTypeId = getIntent().getStringExtra("checkTypeId");
            subIdPos = getIntent().getIntExtra("subIdPos", 0);
            checkTypeIdPos = getIntent().getIntExtra("checkTypeIdPos", 0);//请求的字段不需要,但是为了不让上一次选择的名称空白。
            flag = getIntent().getStringExtra("flag");//1 培训, 2 会议

            // A flag other than "1" or "2" leaves the labels as the layout defines them.
            if (flag.equals("1")) {
                tvTypeTitle.setText(getResources().getString(R.string.filter_traing_type));
                tvTrainType.setText(getResources().getString(R.string.filter_type_of_training));
            } else if (flag.equals("2")) {
                tvTypeTitle.setText(getResources().getString(R.string.filter_meeting_type));
                tvTrainType.setText(getResources().getString(R.string.filter_type_of_meeting));
            }

            //从上一个页面传来的状态权限进行判断
            filterStatus = getIntent().getStringExtra("filterStatus");
            if (filterStatus.equals("-1")) {
                tv_pending.setVisibility(View.GONE);
                tv_completed.setVisibility(View.GONE);
                tv_rejected.setVisibility(View.GONE);
            } else if(filterStatus.equals("0")) {
                tv_pending.setVisibility(View.GONE);
                tv_completed.setVisibility(View.GONE);
                tv_rejected.setVisibility(View.GONE);
            } else {
                tv_pending.setVisibility(View.GONE);
                tv_completed.setVisibility(View.VISIBLE);
                tv_rejected.setVisibility(View.VISIBLE);
            }

            Logger.e("------------------------------");
            Logger.e("filterStatus====" + filterStatus);
            Logger.e("------------------------------");

            //filterStatus 这里是数值
            if (!filterStatus.isEmpty()) {
              if(filterStatus.equals("0")) {
                isFilterStatus0=true;
                filterStatus="0";
                onclickLast = 0;
                setTextViewSelected(true,false,false);
              } else if (filterStatus.equals("1")) {
                isFilterStatus0=true;
                filterStatus="1";
                onclickLast = 1;
                setTextViewSelected(false,true,false);
              } else if(filterStatus.equals("2")) {
                isFilterStatus0=true;
                filterStatus="2";
                onclickLast = 2;
                setTextViewSelected(false,false,true);
              }
            } else {
              // Empty status: no button is highlighted and the first tap on any status button
              // selects it.
              onclickLast = -1;
              isFilterStatus0=false;
              filterStatus="";
              setTextViewSelected(false,false,false);
            }

            //直接请求  分包
            querySubList(rootProId);
            //直接请求  培训类型
            queryTrainType(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //返回监听
    public void onFinish(View v) {
        // Public with a View argument, the shape a layout onClick handler needs; it closes without
        // calling setResult here.
        finish();
    }


    //点击事件
    @Override
    public void onClick(View v) {

        int id = v.getId();

        //分包
        if (id == R.id.tv_sub_name) {
            // Toggles the sub list open or closed; the flag and the visibility change together so
            // they stay in step.
            if (subIsShow) {
                subIsShow = false;
                lvSubList.setVisibility(View.GONE);
            } else {
                subIsShow = true;
                lvSubList.setVisibility(View.VISIBLE);
            }

        //名称或检查类型
        } else if (id == R.id.tv_check_type) {
            if (checkTypeIsShow) {
                checkTypeIsShow = false;
                lvCheckType.setVisibility(View.GONE);
            } else {
                checkTypeIsShow = true;
                lvCheckType.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.bt_submit) {
            //提交 把分包、类型和状态发回上一页
            isFilter = true;
            // Positions go back with the ids, so the caller can pass them in again on the next
            // launch; the callbacks then find each row again by id.
            Intent intent = new Intent();
            intent.putExtra("rootProId",rootProId);
            intent.putExtra("subId",subId);
            intent.putExtra("subIdPos",subIdPos);
            intent.putExtra("checkTypeId", TrainTypeId);
            intent.putExtra("checkTypeIdPos", checkTypeIdPos);
            intent.putExtra("filterStatus", filterStatus);
            // ConstantValue.AllFilter is the result code the caller receives, and finish follows
            // at once.
            setResult(ConstantValue.AllFilter, intent);
            finish();

        } else if (id == R.id.bt_reset) {
            // Empty ids plus -1 positions make any later check in the callbacks fall through to
            // the placeholder labels.
            subId = "";
            subIdPos = -1;
            TrainTypeId = "";
            checkTypeIdPos = -1;
            tvSubName.setText(getResources().getString(R.string.filter_sublist));

            if (flag.equals("1")) {
                tvTypeTitle.setText(getResources().getString(R.string.filter_traing_type));
                tvTrainType.setText(getResources().getString(R.string.filter_type_of_training));
            } else if (flag.equals("2")) {
                tvTypeTitle.setText(getResources().getString(R.string.filter_meeting_type));
                tvTrainType.setText(getResources().getString(R.string.filter_type_of_meeting));
            }

            // "-1" and "0" stay as they are, along with their button highlights. Every other value
            // becomes "1" with completed highlighted. For example, a user who picked rejected
            // ("2") and then taps reset ends with "1" and the completed button highlighted.
            if(filterStatus.equals("-1")) {
              filterStatus = "-1";
            } else if(filterStatus.equals("0")) {
              filterStatus = "0";
            } else {
              filterStatus ="1";
              setTextViewSelected(false, true, false);
            }

            subIsShow = false;
            lvSubList.setVisibility(View.GONE);

            checkTypeIsShow = false;
            lvCheckType.setVisibility(View.GONE);

            // With onclickLast at -1, the next tap on any status button selects it rather than
            // clearing it, even the completed button that reset may have just highlighted.
            onclickLast = -1;
            isFilterStatus0 = false;

        } else if (id == R.id.tv_pending) {
            // A tap on a different button from last time always selects it; a second tap on the
            // same button clears the status. For example, tapping pending and then pending again
            // first sets "0", then sets "" and unhighlights all three.
            if (onclickLast != 0)
              isFilterStatus0 = false;

            onclickLast = 0;
            if (!isFilterStatus0) {
              isFilterStatus0 = true;
              filterStatus="0";
              setTextViewSelected(true, false, false);
            } else {
              isFilterStatus0 = false;
              filterStatus="";
              setTextViewSelected(false, false, false);
            }

        } else if (id == R.id.tv_completed) {
            // Same toggle for completed, using "1".
            if (onclickLast != 1)
              isFilterStatus0 = false;

            onclickLast = 1;
            if (!isFilterStatus0) {
              isFilterStatus0 = true;
              filterStatus="1";
              setTextViewSelected(false, true, false);
            } else {
              isFilterStatus0 = false;
              filterStatus = "";
              setTextViewSelected(false, false, false);
            }

        } else if (id == R.id.tv_rejected) {
            // Same toggle for rejected, using "2".
            if (onclickLast != 2)
              isFilterStatus0 = false;

            onclickLast = 2;
            if (!isFilterStatus0) {
              isFilterStatus0 = true;
              filterStatus="2";
              setTextViewSelected(false, false, true);
            } else {
              isFilterStatus0 = false;
              filterStatus="";
              setTextViewSelected(false, false, false);
            }
        }


    }


    /**
     * Sets each button's selected state and swaps its text between white and dark. Every caller
     * passes at most one true, so the buttons behave as a single choice.
     */
    private void setTextViewSelected(boolean status0, boolean status1, boolean status2) {
        tv_pending.setSelected(status0);
        tv_completed.setSelected(status1);
        tv_rejected.setSelected(status2);

        if (status0) {
            tv_pending.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_pending.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (status1) {
            tv_completed.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_completed.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }

        if (status2) {
            tv_rejected.setTextColor(getResources().getColor(R.color.white_textcolor_FFFFFF));
        } else {
            tv_rejected.setTextColor(getResources().getColor(R.color.black_textcolor_333333));
        }
    }

    //页面销毁的时候做一些任务
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gated by isFilter, so a close that did not go through submit skips both setResult and
        // the exit animation.
        if (isFilter) {
            setResult(0, new Intent());
            this.overridePendingTransition(0, R.anim.next_exit);
        }
    }


    //培训类型
    public void queryTrainType(String moduleType) {

        // The dialog is dismissed in parseNetworkResponse, in onError, or in the catch below.
        Utils.showProgressDialog(TraningListFliterActivity.this, msg);

        try {
            // The endpoint path from ConstantValue is appended to the fixed base address.
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.queryTrainType;

            // uid and token come from the login bean saved in preferences. Any exception while
            // building or sending the request lands in the catch below, which dismisses the
            // dialog.
            LoginBean bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryTrainTypeRequestBean netRequestBean = new QueryTrainTypeRequestBean();
            netRequestBean.setUid(bean.getUid());
            netRequestBean.setToken(bean.getToken());
            netRequestBean.setModule_type(moduleType);
            String json = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询类型_上传的参数= ", moduleType);

            // parseNetworkResponse turns the body into the bean, and its return value is what
            // onResponse receives.
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback<QueryPTWTypeRsultBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Utils.dismissProgressDialog();
                            Log.e("Exception=", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(QueryPTWTypeRsultBean response, int id) {
                            //在主线程
                            if (response != null) {
                                // errno 0 means success; otherwise errstr_cn is toasted, but only
                                // once isFirstIn is false.
                                if (response.getErrno() == 0) {

                                    if (response.getResult() != null) {
                                        if (trainTypeList.size() > 0)
                                            trainTypeList.clear();
                                        trainTypeList.addAll(response.getResult());
                                        checkTypeAdapter.notifyDataSetChanged();

                                        // The saved position is looked up again by id in the
                                        // freshly loaded list, so the label follows the id even
                                        // if the server returns the types in another order.
                                        int typePos = -1;
                                        // A linear search for the first row whose type_id equals
                                        // TrainTypeId; when nothing matches, typePos stays -1.
                                        for (int i = 0; i < trainTypeList.size(); i++) {
                                            if (TrainTypeId.equals(trainTypeList.get(i).getType_id())) {
                                                typePos = i;
                                                break;
                                            }
                                        }
                                        // A saved name shows only if all three checks pass: a
                                        // non-empty id, a position not reset to -1, and a matching
                                        // row. For example, if the Intent gave position 1 but the
                                        // id now sits at row 3, checkTypeIdPos becomes 3 and
                                        // submit returns 3.
                                        if (!TrainTypeId.isEmpty() && checkTypeIdPos != -1 && typePos != -1) {
                                            checkTypeIdPos = typePos;
                                            //如果上一次已经选择了
                                            if (Utils.GetSystemCurrentVersion() == 0) {//当前语言版本是中文
                                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name());
                                            } else {
                                                tvTrainType.setText(trainTypeList.get(checkTypeIdPos).getType_name_en());
                                            }
                                        } else {
                                            //都没有选中
                                            if (flag.equals("1")) {
                                                tvTrainType.setText(getResources().getString(R.string.filter_type_of_training));
                                            } else if (flag.equals("2")) {
                                                tvTrainType.setText(getResources().getString(R.string.filter_type_of_meeting));
                                            }
                                        }
                                    } else {
                                        // Only querySubList clears isFirstIn, so whether this
                                        // toast shows depends on whether the sub-list response was
                                        // handled first.
                                        if (!isFirstIn)
                                            Toast.makeText(TraningListFliterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!isFirstIn)
                                        Toast.makeText(TraningListFliterActivity.this, response.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!isFirstIn)
                                    Toast.makeText(TraningListFliterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }

                        }

                        //把json串返回成bean对象
                        @Override
                        public QueryPTWTypeRsultBean parseNetworkResponse(Response response, int id) throws Exception {
                            //在子线程,在这里解析比较好
                            Utils.dismissProgressDialog();
                            // Reads the whole body as a string and maps it with Gson; the dialog
                            // was already dismissed before parsing starts.
                            QueryPTWTypeRsultBean baseResultBean = GsonUtil.GsonToBean(response.body().string(), QueryPTWTypeRsultBean.class);
                            return baseResultBean;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }

    //查询分包
    public void querySubList(String rootProId) {

        // Each request dismisses the dialog in its own parse or error path.
        Utils.showProgressDialog(TraningListFliterActivity.this, msg);

        try {
            String url = "https://server.example/dbcms/dbapi" + ConstantValue.querySubList;

            LoginBean bean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            NetRequestBean netRequestBean = new NetRequestBean();
            netRequestBean.setUid(bean.getUid());
            netRequestBean.setToken(bean.getToken());
            // The sub list is scoped by the root project id from the Intent.
            netRequestBean.setRoot_proid(rootProId);
            String json = GsonUtil.GsonString(netRequestBean);
            Logger.e("查询分包_上传的参数= ", rootProId);

            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback<SafeCheckFilterSubListResultBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures here only dismiss the dialog; unlike the type query,
                            // nothing is logged.
                            Utils.dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(SafeCheckFilterSubListResultBean response, int id) {
                            //在主线程
                            if (response != null) {
                                if (response.getErrno() == 0) {

                                    if (response.getResult() != null) {

                                        // Set before the list is filled, and only on this success
                                        // path; from then on, failures in either callback show a
                                        // toast.
                                        isFirstIn = false;
                                        if (subList.size() > 0)
                                            subList.clear();
                                        subList.addAll(response.getResult());
                                        subListAdapter.notifyDataSetChanged();

                                        // As with the types, the saved position is looked up
                                        // again by id in the newly loaded list, so the right name
                                        // shows even if the order changed.
                                        int subPos = -1;
                                        // Same lookup as for types, matching subId against
                                        // contractor_id and leaving subPos at -1 when no row
                                        // matches.
                                        for (int i = 0; i < subList.size(); i++) {
                                            if (subId.equals(subList.get(i).getContractor_id())) {
                                                subPos = i;
                                                break;
                                            }
                                        }
                                        // For example, with subId "" the first check fails and the
                                        // placeholder label shows; with an id found at row 2,
                                        // subIdPos becomes 2 before the name is set.
                                        if (!subId.isEmpty() && subIdPos != -1 && subPos != -1) {
                                            subIdPos = subPos;
                                            //如果上一次已经选择了
                                            tvSubName.setText(subList.get(subIdPos).getContractor_name());
                                        } else {
                                            //都没有选中
                                            tvSubName.setText(getResources().getString(R.string.filter_sublist));
                                        }
                                    } else {
                                        if (!isFirstIn)
                                            Toast.makeText(TraningListFliterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!isFirstIn)
                                        Toast.makeText(TraningListFliterActivity.this, response.getErrstr_cn(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!isFirstIn)
                                    Toast.makeText(TraningListFliterActivity.this, "NO DATA", Toast.LENGTH_SHORT).show();
                            }

                        }

                        //把json串返回成bean对象
                        @Override
                        public SafeCheckFilterSubListResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            //在子线程,在这里解析比较好
                            Utils.dismissProgressDialog();
                            // Parsed here after the dialog has been dismissed; the bean goes to
                            // onResponse.
                            SafeCheckFilterSubListResultBean baseResultBean = GsonUtil.GsonToBean(response.body().string(), SafeCheckFilterSubListResultBean.class);
                            return baseResultBean;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dismissProgressDialog();
        }
    }



}
