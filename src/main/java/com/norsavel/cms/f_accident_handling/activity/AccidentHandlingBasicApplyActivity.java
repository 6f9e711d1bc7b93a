/*
 * Collects the basic part of an accident or incident application (title, scene, event time,
 * accident type, involved company and injured people), posts it, and on success opens the next
 * step of the form. initData reads the launch extras and starts the accident-type and company
 * queries. When an apply_id is given, it also starts a details query that refills every field and
 * the shared state. The type list, the company list and the person list are handed to their
 * adapters once and afterwards only changed in place, with the adapter notified after each change.
 * Person pickers and the per-person info screen report back through onActivityResult, which merges
 * new people into the person list or rewrites one row's staff_data. Tapping create first snapshots
 * the form with saveData, then sends the request and forwards that snapshot together with the
 * person list.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norsavel.cms.adapter.PhotoSelectionAdapter;
import com.norsavel.cms.adapter.ProjectCompanyAdapter;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectCompanyRequestBean;
import com.norsavel.cms.bean.ProjectCompanyResultBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_accident.adapter.AccidentTypeAdapter;
import com.norsavel.cms.f_accident.bean.AccidentTypeRequestBean;
import com.norsavel.cms.f_accident.bean.AccidentTypeResultBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_ApplyPersonMyListViewAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_CreateFormResultBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_DetailsResultBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.MyListView;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class AccidentHandlingBasicApplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvType;
    private AlertDialog dialog;
    /**
     * Chooses what the shared list dialog shows and what a row tap writes back: 2 for accident
     * type, 3 for involved company. onClick sets it just before each showDialog call because both
     * the adapter choice and the tap handler read it.
     */
    private int spinnerFlag;
    private View view;
    private List<AccidentTypeResultBean.ResultBean> mAccidentTypeList;
    private AccidentTypeAdapter accidentTypeAdapter;
    private EditText etOthersContent;
    private TextView mTvCreate;
    private TextView setTime;
    /**
     * Event time as yyyy-MM-dd HH:mm:ss text, the form that is saved and submitted whatever the
     * display language. It stays empty until a time is picked or loaded from details.
     */
    private String startTimeBtnCN = "";
    private String type;//工作申请类型
    private String acciType;//意外类型：ACC-意外
    /**
     * Sent as root_proid in every request here and handed to the system person picker as
     * rootProId.
     */
    private String projectId;
    private EditText mEtTitle;
    private EditText mEtAccidentScene;
    private List<ProjectCompanyResultBean.ResultBean> mCompanyList;
    private TextView tvCompany;
    private ProjectCompanyAdapter mProjectCompanyAdapter;
    private AlertDialog PersonSelectionDialog;
    private MyListView personMyList;
    /**
     * Injured-person list. This one instance backs the list adapter, is passed to the system
     * picker, is sent as staff_list and is forwarded after a successful submit, so it is only ever
     * changed in place.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;
    private A_H_ApplyPersonMyListViewAdapter personMyListViewAdapter;
    private String projectName;
    private LinearLayout llPerContent;
    /**
     * Empty when creating a new application; a non-empty value makes initData load the saved
     * details. After a successful submit it holds the id returned by the server.
     */
    private String ApplyId;
    /**
     * Type id, names and contractor id start as empty strings, so the equals and isEmpty checks
     * made on them work before anything has been chosen.
     */
    private String typeId = "";
    private String typeName = "";
    private String typeNameEn = "";
    private String ContractorId = "";
    /**
     * Taken from the launch extras and only passed through to the create request as company_type.
     */
    private String companyType;
    /**
     * Text for the progress dialog that each network call shows while it waits.
     */
    private String msg;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_basic;
    }

    /**
     * Labels for the person-source dialog. Their order matters: showPersonSelectionDialog treats
     * row 0 as picking from the system and row 1 as a custom entry.
     */
    private final int[] strs = {R.string.a_h_apply_select_from_system,
            R.string.a_h_apply_the_custom
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the application-wide activity list that initView added it to.
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView leftMenu = (ImageView) findViewById(R.id.title_bar_left_menu);

        leftMenu.setOnClickListener(this);

        leftMenu.setVisibility(View.VISIBLE);

        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtAccidentScene = (EditText) findViewById(R.id.et_accident_scene);

        etOthersContent = (EditText) findViewById(R.id.et_others);
        mTvCreate = (TextView) findViewById(R.id.tv_creat);
        mTvCreate.setOnClickListener(this);
        setTime = (TextView) findViewById(R.id.tv_start_time);
        setTime.setOnClickListener(this);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);

        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvCompany.setOnClickListener(this);
        // These are replaced each time showDialog runs, which builds a fresh dialog and layout for
        // every opening.
        dialog = new AlertDialog.Builder(this).create();
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);

        // The adapters are given these list instances directly, so the query callbacks fill them
        // with addAll instead of assigning new lists; a new list here would leave an adapter
        // showing the old one.
        mAccidentTypeList = new ArrayList<>();
        accidentTypeAdapter = new AccidentTypeAdapter(mAccidentTypeList);

        mCompanyList = new ArrayList<>();
        mProjectCompanyAdapter = new ProjectCompanyAdapter(mCompanyList);

        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        // Tapping the person area opens the choice between picking people from the system and
        // adding a custom entry.
        llContent.setOnClickListener(this);

        ImageButton addBtnScan = (ImageButton) findViewById(R.id.add_per_scan);
        TextView addBtn = (TextView) findViewById(R.id.add_per_btn);
        // Only the text add button is used on this screen; the scan button is hidden.
        addBtnScan.setVisibility(View.GONE);
        llPerContent = (LinearLayout) findViewById(R.id.ll_per_content);
        personMyList = (MyListView) findViewById(R.id.listview_person);
        safePersonInBeans_2 = new ArrayList<>();
        personMyListViewAdapter = new A_H_ApplyPersonMyListViewAdapter(safePersonInBeans_2);
        personMyList.setAdapter(personMyListViewAdapter);

        // A row tap opens the accident info screen for that person with the row index and its
        // current staff_data JSON, under request code A_H_AccInfoRequestCode. onActivityResult
        // uses the returned p_postion to write the edited data back into the same row, so the list
        // must not be reordered while that screen is open.
        personMyList.setOnItemClickListener(
                (parent, view, position, id) -> {
                    // acciType must already be set from the launch extras when a row is tapped.
                    // For "ACC" and for any other value the same screen opens with the same
                    // extras; the ACC path also logs the row's staff data.
                    if (acciType.equals("ACC")) {
                        //意外类型 为 意外时，跳转意外Activity
                        Intent intent = new Intent(AccidentHandlingBasicApplyActivity.this, A_H_Accident_Info_Activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("acci_type", acciType);
                        mBundle.putInt("p_postion", position);
                        Logger.e("safePersonInBeans_2.get(position).getStaff_data()==", safePersonInBeans_2.get(position).getStaff_data());
                        mBundle.putString("staff_data", safePersonInBeans_2.get(position).getStaff_data());
                        mBundle.putString("EditOrDetails", "0");
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, ConstantValue.A_H_AccInfoRequestCode);
                    } else {
                        //其他意外类型，同样跳转意外Activity
                        Intent intent = new Intent(AccidentHandlingBasicApplyActivity.this, A_H_Accident_Info_Activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("acci_type", acciType);
                        mBundle.putInt("p_postion", position);
                        mBundle.putString("staff_data", safePersonInBeans_2.get(position).getStaff_data());
                        mBundle.putString("EditOrDetails", "0");
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, ConstantValue.A_H_AccInfoRequestCode);
                    }
                }
        );
        addBtn.setText(R.string.a_h_add_injured_person);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getExtras must return a bundle here, so the launching screen has to put at least the
        // type and acci_type extras.
        Bundle bundle = intent.getExtras();
        type = bundle.getString("type");
        acciType = bundle.getString("acci_type");
        Logger.e("申请界面--type==", type);
        Logger.e("申请界面--acciType==", acciType);
        projectId = intent.getStringExtra("projectId");
        projectName = intent.getStringExtra("projectName");
        // apply_id must be present in the intent. An empty string marks a new application; any
        // other value is the id of an application to load and edit.
        ApplyId = intent.getStringExtra("apply_id");
        companyType = intent.getStringExtra("companyType");
        Logger.e("AccidentHandlingBasicApplyActivity company_type==", companyType);

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // The queries are started one after another without waiting, so their replies can arrive
        // in any order. Each call shows the progress dialog and closes it when its body arrives or
        // the request fails.
        QueryAccidentType();
        QueryCompany();
        if (!ApplyId.isEmpty()) {
            QueryA_H_Details(ApplyId);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch on the tapped view's id. Create first snapshots the form with saveData, which
        // also fills typeName and typeNameEn from the free-text field for the INC999 and ENV999
        // ids, and only then sends the request.
        int id = v.getId();
        if (id == R.id.tv_creat) {
            AccidentHandlingBasicTempBean mBean = saveData();
            CreateAccidentHandlingForm(mBean);
        } else if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_start_time) {
            setEventTime();
        } else if (id == R.id.tv_type) {
            // spinnerFlag is set before showDialog because the dialog's title, its adapter and its
            // tap handler all depend on it.
            spinnerFlag = 2;
            showDialog(view);
        } else if (id == R.id.tv_company) {
            spinnerFlag = 3;
            showDialog(view);
        } else if (id == R.id.ll_content) {
            showPersonSelectionDialog();
        }
    }

    /**
     * Shows a wheel picker from year down to minute, starting at the current time. Despite their
     * names, selectedDate holds the lower bound of the range and startDate the upper one.
     */
    private void setEventTime() {
        Calendar mCalendar = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        // Calendar months are zero-based, so month 0 is January and month 11 is December. The
        // range therefore runs from the first day of 1990 to the last day of 2100.
        selectedDate.set(1990, 0, 1);
        startDate.set(2100, 11, 31);
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {

            // Flag 0 selects the Chinese display. In that case the same yyyy-MM-dd HH:mm:ss text
            // is both shown in the field and stored.
            if(Utils.GetSystemCurrentVersion()==0){
                //点击确定按钮获取时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTimeBtnCN= simpleDateFormat.format(date);
                setTime.setText(simpleDateFormat.format(date));
            }else{
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                String date_en = simpleDateFormat.format(date);//英文View

                // Whatever the label shows, the stored value is always yyyy-MM-dd HH:mm:ss in the
                // device's default zone, so the server receives one format. Only the visible text
                // goes through DatetoEnDate.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTimeBtnCN= simpleDateFormat.format(date);//提交的中文时间

                date_en = DateFormatUtils.DatetoEnDate(date);
                setTime.setText(date_en);
            }
        })

                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("Cancel")
                .setSubmitText("DONE")
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(mCalendar)
                .setRangDate(selectedDate, startDate)
                .setLabel("Y", "M", "D", "H", "m", "s")
                .isCenterLabel(false) //是否只显示中间选中项的label文字,false则每项item全部都带有label。
                .isDialog(true)
                .build();
        // The chosen time reaches this screen only through the callback above; cancelling or
        // tapping outside leaves both the stored value and the label unchanged.
        pvTime.show();
    }

    /**
     * Builds a new list dialog on each call, picking the title and adapter by spinnerFlag. Because
     * the adapters share the lists filled by the queries, opening it before a query has replied
     * shows an empty list that fills in when the reply lands.
     */
    private void showDialog(View view) {
        dialog = new AlertDialog.Builder(this).create();
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        ListView dialog_list = (ListView) view.findViewById(R.id.dialog_list);
        if (spinnerFlag == 2) {
            tv_title.setText(getResources().getString(R.string.a_h_apply_accident_type));
            dialog_list.setAdapter(accidentTypeAdapter);
        } else if (spinnerFlag == 3) {
            tv_title.setText(getResources().getString(R.string.a_h_company_title));
            dialog_list.setAdapter(mProjectCompanyAdapter);
        }

        dialog.setView(view);
        dialog.show();
        dialog_list.setOnItemClickListener((parent, view1, position, id) -> {
            // The tap handler reads spinnerFlag at tap time. That is still the value onClick set
            // just before this dialog opened, because a new dialog needs another onClick.
            if (spinnerFlag == 2) {
                // The label uses the Chinese type name when the flag is 0 and the English name
                // otherwise; the stored names below are the same in both cases.
                if (Utils.GetSystemCurrentVersion() == 0) {
                    tvType.setText(mAccidentTypeList.get(position).getType_name());
                } else {
                    tvType.setText(mAccidentTypeList.get(position).getType_name_en());
                }
                typeId = mAccidentTypeList.get(position).getType_id();
                // For INC999 and ENV999 the free-text field is shown and the stored names are left
                // alone here; saveData and CreateAccidentHandlingForm later take both names from
                // that field. For any other id the list's names are stored and the field is
                // hidden, but any text already typed in it is kept.
                if (typeId.equals("INC999") || typeId.equals("ENV999")) {
                    etOthersContent.setVisibility(View.VISIBLE);
                } else {
                    etOthersContent.setVisibility(View.GONE);
                    typeName = mAccidentTypeList.get(position).getType_name();
                    typeNameEn = mAccidentTypeList.get(position).getType_name_en();
                }
                dialog.dismiss();
            } else if (spinnerFlag == 3) {
                // The id goes to involve_company on submit; the visible name is only for display.
                ContractorId = mCompanyList.get(position).getContractor_id();
                tvCompany.setText(mCompanyList.get(position).getContractor_name());
                dialog.dismiss();
            }
        });

        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0);
    }

    /**
     * 查询意外类型
     */
    private void QueryAccidentType() {
        // Fetches the accident types for this project, mode "B" and the launch acci_type. The
        // reply is appended to mAccidentTypeList, which the type dialog shows.
        showProgressDialog(msg);
        try {
            // The login bean is restored from preferences. Any exception while building the
            // request, including a missing or unreadable stored login, lands in the outer catch,
            // which closes the progress dialog and shows the error toast.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            AccidentTypeRequestBean bean = new AccidentTypeRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(projectId);
            bean.setAcci_mode("B");
            bean.setAcci_type(acciType);
            String data = GsonUtil.GsonString(bean);
            JSONObject logParams = new JSONObject(data);
            // The token is dropped only from the logged copy; the posted body, data, still carries
            // it.
            logParams.remove("token");
            Logger.e("CMSC1011--查询意外类型--上传参数", logParams.toString());
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentType)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public AccidentTypeResultBean parseNetworkResponse(Response response, int i) throws Exception {
                            // The progress dialog closes as soon as the response body arrives,
                            // before parsing. onError closes it for failed requests.
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC1011--查询意外类型--返回值", string);
                            return GsonUtil.GsonToBean(string, AccidentTypeResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            AccidentTypeResultBean resultBean = (AccidentTypeResultBean) response;
                            try {
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // Reply codes: 0 appends the result to the shared list and
                                    // refreshes the adapter, and 2 opens the login prompt. Code 7
                                    // or any other code shows the server's message, errstr_cn when
                                    // the flag is 0 and errstr otherwise.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // The list is appended to, not replaced. initData
                                            // calls this query once per screen, so each type is
                                            // listed once.
                                            mAccidentTypeList.addAll(resultBean.getResult());
                                            accidentTypeAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(AccidentHandlingBasicApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    // A null parse result shows a plain notice and leaves the list
                                    // empty, so the type dialog stays blank.
                                    showToast("NO DATA");
                                }

                            } catch (Exception e) {
                                // Any exception while handling the reply, for example a missing
                                // field, ends in a generic toast; the list keeps whatever was
                                // added before it.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * 查询项目下所有公司信息
     */
    private void QueryCompany() {
        // Fetches every company under the project for the involved-company dialog. The request and
        // reply handling match the type query, with the result appended to mCompanyList.
        showProgressDialog(msg);
        try {
            // A missing or unreadable stored login throws here and is handled by the outer catch.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            ProjectCompanyRequestBean bean = new ProjectCompanyRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setRoot_proid(projectId);
            String data = GsonUtil.GsonString(bean);
            JSONObject logParams = new JSONObject(data);
            logParams.remove("token");
            Logger.e("CMSC0112--查询项目下所有公司--上传参数", logParams.toString());
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.queryCompanyList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public ProjectCompanyResultBean parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC0112--查询项目下所有公司--返回值", string);
                            return GsonUtil.GsonToBean(string, ProjectCompanyResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            ProjectCompanyResultBean resultBean = (ProjectCompanyResultBean) response;
                            try {
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Appended to the instance the company adapter holds,
                                            // so an already open dialog updates after
                                            // notifyDataSetChanged.
                                            mCompanyList.addAll(resultBean.getResult());
                                            mProjectCompanyAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(AccidentHandlingBasicApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    showToast("NO DATA");
                                }

                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * 意外/事件申请（编辑）
     */
    private void CreateAccidentHandlingForm(AccidentHandlingBasicTempBean accidentHandlingBasicTempBean) {
        // Sends the form as a create request, or as an edit when ApplyId is non-empty. On success
        // it opens the group step with the saveData snapshot passed in as the argument.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Stored user info must exist under "userInfo". Its contractor id and name describe
            // the applicant's own company, separate from the involved company chosen in the
            // dialog.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            A_H_CreateFormRequestBean bean = new A_H_CreateFormRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setApply_id(ApplyId);
            bean.setCompany_type(companyType);
            bean.setRoot_proid(projectId);
            bean.setTitle(mEtTitle.getText().toString().trim());
            bean.setApply_contractor_id(userInfoBean.getContractor_id());
            bean.setApply_contractor_name(userInfoBean.getContractor_name());
            // Same override as in saveData, so the request and the forwarded snapshot carry the
            // same type names taken from the free-text field.
            if (typeId.equals("INC999") || typeId.equals("ENV999")) {
                typeName = etOthersContent.getText().toString().trim();
                typeNameEn = etOthersContent.getText().toString().trim();
            }
            bean.setType_id(typeId);
            bean.setType_name(typeName);
            bean.setType_name_en(typeNameEn);
            // Empty string when no company was chosen in the dialog and nothing was loaded from
            // details.
            bean.setInvolve_company(ContractorId);
            bean.setAcci_type(acciType);
            bean.setAcci_mode("B");

            A_H_CreateFormRequestBean.AccidentInfoBean accidentInfoBean = new A_H_CreateFormRequestBean.AccidentInfoBean();
            accidentInfoBean.setLocation(mEtAccidentScene.getText().toString().trim());
            // Always the yyyy-MM-dd HH:mm:ss text set by the picker or by the details load, or
            // empty when neither has happened.
            accidentInfoBean.setTime(startTimeBtnCN);
            bean.setAccident_info(accidentInfoBean);

            // form_id carries the launch "type" extra, the same value forwarded as "type" on
            // success.
            bean.setForm_id(type);
            bean.setForm_data(null);
            // Sends the live person list, including each entry's staff_data JSON string written
            // back from the info screen.
            bean.setStaff_list(safePersonInBeans_2);

            String data = GsonUtil.GsonString(bean);
            JSONObject logParams = new JSONObject(data);
            logParams.remove("token");
            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--上传参数", logParams.toString());
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingCreateForm)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public A_H_CreateFormResultBean parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC1021--意外/事件申请（编辑）B类型--返回值", string);
                            return GsonUtil.GsonToBean(string, A_H_CreateFormResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                            // Unlike the two query methods, a failed submit also tells the user
                            // with a toast.
                            showToast("UnFinished-Unknown Error");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            A_H_CreateFormResultBean resultBean = (A_H_CreateFormResultBean) response;
                            try {
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // The returned id is kept, so a later submit from this
                                            // screen sends it as apply_id instead of an empty
                                            // value.
                                            ApplyId = resultBean.getResult().getApply_id()+"";

                                            // On success the next screen receives the project, the
                                            // new id, the form type, the snapshot and the person
                                            // list. This screen is not finished here.
                                            Intent intent = new Intent(AccidentHandlingBasicApplyActivity.this, AccidentHandlingApplyGroupActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("projectId", projectId);
                                            bundle.putString("projectName", projectName);
                                            bundle.putString("ApplyId", "" + resultBean.getResult().getApply_id());
                                            bundle.putString("type", type);
                                            bundle.putSerializable("basic_info", accidentHandlingBasicTempBean);
                                            bundle.putSerializable("safePersonInBeans_2", safePersonInBeans_2);
                                            Logger.e("AccidentHandlingBasicApplyActivity==", safePersonInBeans_2.toString());
                                            bundle.putString("EditOrDetails", "0");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultBean.getErrno() + "");
                                        Util.showDialogLogin(AccidentHandlingBasicApplyActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (versionFlag == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }

                                } else {
                                    showToast("NO DATA");
                                }

                            } catch (Exception e) {
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * 查询意外详情
     */
    private void QueryA_H_Details(String apply_id) {
        // Loads an existing application by id and hands its result to setUIDetails to refill the
        // screen.
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_DetailsRequestBean bean = new A_H_DetailsRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setApply_id(apply_id);
            String data = GsonUtil.GsonString(bean);
            JSONObject logParams = new JSONObject(data);
            logParams.remove("token");
            Logger.e("CMSC1025--查询意外事故详情 B类型--上传参数", logParams.toString());
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AccidentHandlingDetails)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public A_H_DetailsResultBean parseNetworkResponse(Response response, int i) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            MyLog.loger("CMSC1025--查询意外事故详情 B类型--返回值", string);
                            // An empty object in place of a list cannot be read by Gson into a
                            // list field, so both keys are rewritten to empty arrays before
                            // parsing. Only the exact text with no spaces is matched.
                            string = string.replace("\"staff_list\":{}", "\"staff_list\":[]");
                            string = string.replace("\"detail_list\":{}", "\"detail_list\":[]");

                            return GsonUtil.GsonToBean(string, A_H_DetailsResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            showToast("UnFinished-Unknown Error");
                            // A network failure while loading an existing application finishes
                            // this activity as well as showing the toast.
                            finish();
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            A_H_DetailsResultBean response = (A_H_DetailsResultBean) o;
                            try {
                                int versionFlag = Utils.GetSystemCurrentVersion();
                                if (response != null) {
                                    if (response.getErrno() == 0) {
                                        // On code 0 the loaded result is copied into the fields
                                        // and the shared state by setUIDetails.
                                        setUIDetails(response.getResult());
                                    } else if (response.getErrno() == 2) {
                                        Util.showDialogLogin(AccidentHandlingBasicApplyActivity.this);
                                    } else if (response.getErrno() == 7) {
                                        if (versionFlag == 0) {
                                            showToast(response.getErrstr_cn());
                                        } else {
                                            showToast(response.getErrstr());
                                        }
                                    } else {
                                        if (versionFlag == 0) {
                                            showToast(response.getErrstr_cn());
                                        } else {
                                            showToast(response.getErrstr());
                                        }
                                    }


                                } else {
                                    showToast("NO DATA");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
        }
    }

    /**
     * Copies a loaded application into the fields and into the shared state (time, type, company,
     * person list), so a later create sends the same values back unless the user changes them. Any
     * string whose isEmpty is called here must be non-null in the reply.
     */
    private void setUIDetails(A_H_DetailsResultBean.ResultBean resultBean) {
        int versionFlag = Utils.GetSystemCurrentVersion();

        // The stored time keeps the server's text as-is. Only the English display is converted
        // with CnStr2EnStr.
        startTimeBtnCN = resultBean.getAcci_time();
        if (versionFlag == 0) {
            setTime.setText(startTimeBtnCN);
        } else {
            String acci_temp_time = resultBean.getAcci_time();
            String start_time = DateFormatUtils.CnStr2EnStr(acci_temp_time);
            setTime.setText(start_time);
        }




        typeId  = resultBean.getType_id();
        typeName = resultBean.getType_name();
        typeNameEn = resultBean.getType_name_en();
        // An empty type id shows the "please select" prompt and leaves the names as loaded.
        if (typeId.isEmpty()) {
            tvType.setText(getResources().getString(R.string.a_h_apply_please_select_the_accident_type));
        } else {
            // For INC999 and ENV999 the label becomes the generic others string. The free text
            // goes back into the field, using the name that matches the display language.
            if (typeId.equals("INC999") || typeId.equals("ENV999")) {
                etOthersContent.setVisibility(View.VISIBLE);
                if (versionFlag == 0) {
                    tvType.setText(getResources().getString(R.string.a_h_others));
                    etOthersContent.setText(typeName);
                } else {
                    tvType.setText(getResources().getString(R.string.a_h_others));
                    etOthersContent.setText(typeNameEn);
                }
            } else {
                etOthersContent.setVisibility(View.GONE);
                if (versionFlag == 0) {
                    tvType.setText(typeName);
                } else {
                    tvType.setText(typeNameEn);
                }
            }

        }

        ContractorId  = resultBean.getInvolve_company();
        // An empty involved-company id shows the hint text; otherwise the name from the reply is
        // shown, while ContractorId keeps the id for resubmission.
        if (ContractorId.isEmpty()) {
            tvCompany.setText(getResources().getString(R.string.a_h_accident_company_hint));
        } else {
            tvCompany.setText(resultBean.getInvolve_company_name());
        }

        mEtAccidentScene.setText(resultBean.getAcci_location());
        mEtTitle.setText(resultBean.getTitle());
        // Loaded people are appended to the shared list and shown, and an empty list hides the
        // list and its container. The {} to [] rewrite above lets an empty staff_list arrive as an
        // empty list here.
        if (resultBean.getStaff_list().size() > 0) {
            safePersonInBeans_2.addAll(resultBean.getStaff_list());
            personMyList.setVisibility(View.VISIBLE);
            llPerContent.setVisibility(View.VISIBLE);
            personMyListViewAdapter.notifyDataSetChanged();
        } else {
            personMyList.setVisibility(View.GONE);
            llPerContent.setVisibility(View.GONE);
        }
    }

    /**
     * Snapshots the form into the temporary bean that is forwarded after a successful submit. For
     * INC999 and ENV999 it also overwrites typeName and typeNameEn with the free text, which the
     * create request built right after relies on.
     */
    private AccidentHandlingBasicTempBean saveData() {
        AccidentHandlingBasicTempBean mBean = new AccidentHandlingBasicTempBean();
        mBean.setTitle(mEtTitle.getText().toString().trim());
        mBean.setLocation(mEtAccidentScene.getText().toString().trim());
        mBean.setTime(startTimeBtnCN);
        mBean.setInvolve_company(ContractorId);

        if (typeId.equals("INC999") || typeId.equals("ENV999")) {
            typeName = etOthersContent.getText().toString().trim();
            typeNameEn = etOthersContent.getText().toString().trim();
        }

        mBean.setType_id(typeId);
        mBean.setType_name(typeName);
        mBean.setType_name_en(typeNameEn);
        mBean.setAcci_type(acciType);
        mBean.setAcci_mode("B");
        mBean.setForm_id(type);
        // The snapshot carries an empty form_data string; the request built in
        // CreateAccidentHandlingForm sets it to null.
        mBean.setForm_data("");
        return mBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code showPersonSelectionDialog uses for the system picker, and that
        // picker must reply with the same value as its result code for this branch to run.
        if (requestCode == 4097 && resultCode == 4097) {
            ArrayList<SafePersonInBean1> list = data.getParcelableArrayListExtra("list");
            Logger.e("添加前===", "添加前===============");
            Logger.e("parcelableArrayListExtra的数量==", list.size() + "");
            Logger.e("总人数==", safePersonInBeans_2.size() + "");

            for (int i = 0; i < list.size(); i++) {
                // Newly picked people start with empty staff_data. People already in the list keep
                // their own data because their duplicates are dropped below.
                list.get(i).setStaff_data("");
            }

            // 只添加尚未在列表中的人员
            for (int i = 0; i < list.size(); i++) {
                // Linear search by user_id, where j reaching the list size means no match. For
                // example, with existing [B, C] and picked [A, B], A finds no match so j ends at 2
                // and A is appended, while B matches at j 0 and is skipped, giving [B, C, A].
                // Because the list grows as people are added, a user id picked twice is still
                // added only once.
                int j = 0;
                for (; j < safePersonInBeans_2.size(); j++) {
                    if (list.get(i).getUser_id().equals(safePersonInBeans_2.get(j).getUser_id())) {
                        break;
                    }
                }
                if (j == safePersonInBeans_2.size()) {
                    safePersonInBeans_2.add(list.get(i));
                }
            }
            Logger.e("添加后===", "添加后===============");
            Logger.e("总人数==", safePersonInBeans_2.size() + "");
            Logger.e("safePersonInBeans_2=111111=", safePersonInBeans_2.toString());

            // The list and its container are shown only while at least one person is present.
            if (safePersonInBeans_2.size() > 0) {
                personMyList.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            } else {
                personMyList.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }

            personMyListViewAdapter.notifyDataSetChanged();

        } else if (requestCode == ConstantValue.A_H_AccInfoRequestCode && resultCode == ConstantValue.A_H_AccInfoRequestCode) {
            // The info screen returns its p_info list and the row index that was sent from the row
            // tap. The list is serialized to JSON and stored as that row's staff_data; a missing
            // index falls back to -1.
            ArrayList<?> list = data.getParcelableArrayListExtra("p_info");
            Logger.e("p_info==", list.toString());
            int pPostion = data.getIntExtra("p_postion", -1);
            Logger.e("pPostion==", pPostion + "");
            String json = GsonUtil.GsonString(list);
            Logger.e("json==", json);

            Logger.e("safePersonInBeans_2=111111=", safePersonInBeans_2.toString());
            // The row is replaced by a new bean that copies role names, user id, user name and
            // company name, plus the new JSON. Fields of the old entry outside these five are not
            // carried over.
            SafePersonInBean1 tempBean = safePersonInBeans_2.get(pPostion);
            SafePersonInBean1 newBean = new SafePersonInBean1();
            newBean.setRole_name(tempBean.getRole_name());
            newBean.setRole_name_en(tempBean.getRole_name_en());
            newBean.setUser_id(tempBean.getUser_id());
            newBean.setUser_name(tempBean.getUser_name());
            newBean.setCompany_name(tempBean.getCompany_name());
            newBean.setStaff_data(json);
            safePersonInBeans_2.set(pPostion, newBean);

            personMyListViewAdapter.notifyDataSetChanged();
            Logger.e("safePersonInBeans_2=22222=", safePersonInBeans_2.toString());

        } else if (requestCode == ConstantValue.A_H_Add_CustomCode && resultCode == ConstantValue.A_H_Add_CustomCode) {
            // Custom entries are appended without the user_id check used for system picks, so each
            // returned entry is added.
            ArrayList<SafePersonInBean1> list = data.getParcelableArrayListExtra("list");

            for (int i = 0; i < list.size(); i++) {
                list.get(i).setStaff_data("");
            }
            safePersonInBeans_2.addAll(list);

            Logger.e("safePersonInBeans_2=111111=", safePersonInBeans_2.toString());

            if (safePersonInBeans_2.size() > 0) {
                personMyList.setVisibility(View.VISIBLE);
                llPerContent.setVisibility(View.VISIBLE);
            } else {
                personMyList.setVisibility(View.GONE);
                llPerContent.setVisibility(View.GONE);
            }

            personMyListViewAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Offers the two person sources from strs. Each option starts a screen whose result is merged
     * into the person list by onActivityResult under its own request code.
     */
    public void showPersonSelectionDialog() {
        PersonSelectionDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.photo_selection_listview, null);

        ListView mListView = (ListView) view.findViewById(R.id.lv_photo_selection);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.a_h_option));
        mListView.setAdapter(new PhotoSelectionAdapter(strs));
        PersonSelectionDialog.setView(view);
        PersonSelectionDialog.show();

        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            switch (position) {
                case -1:
                    break;
                case 0:
                    //从系统选择人员
                    Intent intent1 = new Intent(AccidentHandlingBasicApplyActivity.this, A_H_ApplyAddPersonActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("rootProId", projectId);
                    mBundle.putParcelableArrayList("list", safePersonInBeans_2);
                    intent1.putExtras(mBundle);
                    startActivityForResult(intent1, 4097);
                    PersonSelectionDialog.dismiss();
                    break;
                case 1:
                    //自定义人员
                    Intent intent = new Intent(AccidentHandlingBasicApplyActivity.this, A_H_Add_CustomActivity.class);
                    Bundle mBundle2 = new Bundle();
                    intent.putExtras(mBundle2);
                    startActivityForResult(intent, ConstantValue.A_H_Add_CustomCode);
                    PersonSelectionDialog.dismiss();
                    break;
            }
        });

        // Corner and size adjustments are applied after show(), in the same order as in
        // showDialog.
        Utils.setAlertDialogConner(PersonSelectionDialog);
        Utils.setAlertDialogSize(this, PersonSelectionDialog, 0);
    }
}
