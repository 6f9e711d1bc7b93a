/*
 * Shows the logged-in user's letter of appointment for one project and lets the user accept it.
 * initData reads a stored project and starts two per-project queries: personal information and the
 * declaration text. It also loads the full project list into the picker dialog. Picking a project
 * in the dialog changes the shared projectId and reruns both per-project queries. Responses fill
 * the text views, the two role lists and the declaration block. The agree button posts SubmitAgree
 * for the current projectId and closes the screen when the server reports success.
 */
package com.norsavel.cms.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.home.adapter.AppoinmentAppointmentAdapter;
import com.norsavel.cms.home.adapter.AppoinmentProjectRoleAdapter;
import com.norsavel.cms.home.adapter.AppointmentDialogContentAdapter;
import com.norsavel.cms.home.bean.AppoinmentAppointmentBean;
import com.norsavel.cms.home.bean.AppoinmentProjectRoleBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.home.bean.QueryDeclareContentResultBean;
import com.norsavel.cms.home.bean.QueryPersonalInformationRequestBean;
import com.norsavel.cms.home.bean.QueryPersonalInformationResultBean;
import com.norsavel.cms.home.bean.QueryProjectListRequestBean;
import com.norsavel.cms.home.bean.QueryProjectListResultBean;
import com.norsavel.cms.home.bean.SubmitAgreeRequestBean;
import com.norsavel.cms.home.bean.SubmitAgreeResultBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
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
 * Every server call here follows one pattern: build a request from the stored login bean, post it
 * as JSON, then branch on errno. Errno 0 applies the result, 2 opens the login dialog, and any
 * other value shows the server's error string in a toast.
 */
public class LetterOfAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvProjectName;
    private ImageView ivFacePic;
    private TextView tvName;
    private TextView tvIdNo;
    private TextView tvRoleName;
    private TextView tvTeamName;
    private TextView tvCompanyName;
    /**
     * Backing list for the project picker. The same instance is passed to the dialog adapter in
     * initView, so QueryProject only has to add items and notify that adapter. The item-click
     * handler can then index it by list position.
     */
    private ArrayList<QueryProjectListResultBean.ResultBean> proList;
    private AppointmentDialogContentAdapter adapter;
    /**
     * Starts empty. initData sets it from the stored project, and a pick in the dialog overwrites
     * it. SubmitAgree sends whatever value it holds when the agree button is tapped.
     */
    private String projectId = "";
    /**
     * Backs rvProjectRoleListAdapter. initProjectRoleList clears and refills this same instance,
     * so the adapter never needs to be replaced.
     */
    private List<AppoinmentProjectRoleBean> mPorjectRoleDataList;
    private AppoinmentProjectRoleAdapter rvProjectRoleListAdapter;
    /**
     * Backs rvAppointmentAdapter and is refilled in place by initAppointmentList for the same
     * reason.
     */
    private List<AppoinmentAppointmentBean> mAppointmentDataList;
    private AppoinmentAppointmentAdapter rvAppointmentAdapter;
    private TextView tvAgreeBtnFinish;
    private TextView tvAgreeBtn;
    /**
     * Progress-dialog message set in initData. It is passed to showProgressDialog before each
     * query except the declaration query.
     */
    private String msg;
    /**
     * Container for the signature image under the declaration. It is shown or hidden together with
     * mTvDeclare.
     */
    private LinearLayout mLl_project_manager_sign_content;
    private ImageView iv_project_magement_sign;
    private TextView mTvDeclare;

    @Override
    protected int getLayoutResId() {
        // Layout inflated by BaseActivity. Every view looked up in initView must exist in this
        // layout.
        return R.layout.activity_letter_of_appointment;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration done in initView, so the application-wide list does not keep
        // this destroyed activity.
        CmsApplication.activityList.remove(this);
        super.onDestroy();
    }


    @Override
    public void initView() {
        // Registers this activity in the shared list; onDestroy removes it again.
        CmsApplication.activityList.add(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.letter_of_appointment_title);

        mTvDeclare = (TextView) findViewById(R.id.tv_declare);
        ImageView ivBackBtn = (ImageView) findViewById(R.id.title_bar_left_menu);
        ivBackBtn.setVisibility(View.VISIBLE);
        ivBackBtn.setOnClickListener(this);

        tvProjectName = (TextView) findViewById(R.id.tv_project_name);
        tvProjectName.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdNo = (TextView) findViewById(R.id.tv_id_no);
        tvRoleName = (TextView) findViewById(R.id.tv_role_name);
        tvTeamName = (TextView) findViewById(R.id.tv_team_name);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        ivFacePic = (ImageView) findViewById(R.id.iv_face_pic);
        tvAgreeBtn = (TextView) findViewById(R.id.tv_agree_btn);
        tvAgreeBtn.setOnClickListener(this);
        tvAgreeBtnFinish = (TextView) findViewById(R.id.tv_agree_btn_finish);
        proList = new ArrayList<>();
        // The adapter gets proList itself, not a copy. Items added later by QueryProject appear in
        // the dialog once that adapter is notified.
        adapter = new AppointmentDialogContentAdapter(proList, true, null);
        RecyclerView rvProjectRoleList = (RecyclerView) findViewById(R.id.rv_project_role_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProjectRoleList.setLayoutManager(mLayoutManager);
        mPorjectRoleDataList = new ArrayList<>();
        // Both RecyclerViews use the same item layout. Each one gets its own list and adapter, so
        // the two sections update independently.
        rvProjectRoleListAdapter = new AppoinmentProjectRoleAdapter(R.layout.adapter_appointment_item, mPorjectRoleDataList);
        rvProjectRoleList.setAdapter(rvProjectRoleListAdapter);

        RecyclerView rvAppointmentList = (RecyclerView) findViewById(R.id.rv_appointment_list);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvAppointmentList.setLayoutManager(mLayoutManager2);
        mAppointmentDataList = new ArrayList<>();
        rvAppointmentAdapter = new AppoinmentAppointmentAdapter(R.layout.adapter_appointment_item, mAppointmentDataList);
        rvAppointmentList.setAdapter(rvAppointmentAdapter);
        mLl_project_manager_sign_content = (LinearLayout) findViewById(R.id.ll_project_manager_sign_content);
        iv_project_magement_sign = (ImageView) findViewById(R.id.iv_project_magement_sign);
    }

    @Override
    public void initData() {
        // Both branches load the same processing string, so the version value does not change msg
        // here.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        ProjectAndPermissionBean projectAndPermission;
        try {
            // The current project is read from a serialized preference. If reading or casting
            // fails, or the stored value has no project, the exception is caught and both
            // per-project queries are skipped. projectId then stays empty until the user picks a
            // project.
            projectAndPermission = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            projectId = projectAndPermission.getProject_id();
            tvProjectName.setText(projectAndPermission.getProject_name());
            // The personal-information and declaration queries run independently, and either
            // response may arrive first. Each one updates only its own views.
            QueryPersonalInformation(projectId);
            QueryDeclareContent(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the project picker is filled even when no stored project
        // could be read.
        QueryProject();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.tv_project_name) {
            // Passes the field adapter, which is the one bound to proList. Opening the dialog
            // repeatedly reuses the same adapter and list.
            showDialog(adapter);
        } else if (id == R.id.tv_agree_btn) {
            SubmitAgree();
        }
    }

    /**
     * Builds a fresh dialog on each call around the shared adapter. A row click dismisses the
     * dialog, then switches the screen to that project and requeries it.
     */
    private void showDialog(AppointmentDialogContentAdapter adapter) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater factory = getLayoutInflater();
        View view = factory.inflate(R.layout.list_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.projects));
        // Marks the project name as selected while the dialog is open. The dismiss listener clears
        // it on any dismissal, whether by a row click or by cancelling.
        tvProjectName.setSelected(true);
        ListView lvDialogContent = (ListView) view.findViewById(R.id.dialog_list);
        lvDialogContent.setAdapter(adapter);
        dialog.setView(view);
        dialog.setOnDismissListener(dialog1 -> {
            if (tvProjectName.isSelected()) {
                tvProjectName.setSelected(false);
            }
        });
        dialog.show();
        // The listener is attached after show(). arg2 is the clicked row position, used directly
        // as an index into proList because the adapter renders that same list.
        lvDialogContent.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            dialog.dismiss();
            // For example, clicking the third row reads proList.get(2). Its name replaces the
            // label, and its id becomes projectId for the two queries and any later SubmitAgree.
            tvProjectName.setText(proList.get(arg2).getProgram_name());
            projectId = proList.get(arg2).getProgram_id();
            QueryPersonalInformation(projectId);
            QueryDeclareContent(projectId);
        });
        // Both Utils helpers run after show(), with 0.96 passed as the size factor.
        Utils.setAlertDialogConner(dialog);
        Utils.setAlertDialogSize(this, dialog, 0.96);
    }

    /**
     * Copies one personal-information result into the screen: five text fields, the face image,
     * the agree-button state and both role lists.
     */
    private void setUIDetails(QueryPersonalInformationResultBean.ResultBean result) {
        tvName.setText(result.getUser_name());
        tvIdNo.setText(result.getWork_no());
        tvRoleName.setText(result.getUser_role());
        tvTeamName.setText(result.getUser_role_team());
        tvCompanyName.setText(result.getContractor_name());
        // The image address is Config.IMG_SHOW_URL with the returned face_img path appended, so
        // the server sends a relative path.
        GlideUtils.load(this, ivFacePic, Config.IMG_SHOW_URL + result.getFace_img());

        // Only a loa_flag of exactly "0" shows the active agree button. Any other string shows the
        // finished label instead, so exactly one of the two is visible after each response.
        if (result.getLoa_flag().equals("0")) {
            tvAgreeBtn.setVisibility(View.VISIBLE);
            tvAgreeBtnFinish.setVisibility(View.GONE);
        } else {
            tvAgreeBtn.setVisibility(View.GONE);
            tvAgreeBtnFinish.setVisibility(View.VISIBLE);
        }
        // Both lists are rebuilt from the same result, so switching projects replaces their rows
        // rather than adding to them.
        initProjectRoleList(result.getProject_role());
        initAppointmentList(result.getAppointment());
    }


    /**
     * Turns the server's project_role object into six fixed title-and-name rows in a set order.
     * The titles come from string resources and the names from the getters. It clears the previous
     * rows first, so the list always holds six after a call.
     */
    private void initProjectRoleList(QueryPersonalInformationResultBean.ResultBean.ProjectRoleBean project_role) {
        if (mPorjectRoleDataList.size() > 0) {
            mPorjectRoleDataList.clear();
        }
        // Rows are built in display order. Each title resource is paired with one getter of
        // project_role.
        AppoinmentProjectRoleBean projectRole1 = new AppoinmentProjectRoleBean();
        projectRole1.setProject_role_title(getResources().getString(R.string.appointment_ra_title));
        projectRole1.setProject_role_name(project_role.getRA());
        AppoinmentProjectRoleBean projectRole2 = new AppoinmentProjectRoleBean();
        projectRole2.setProject_role_title(getResources().getString(R.string.appointment_ptw_title));
        projectRole2.setProject_role_name(project_role.getPTW());
        AppoinmentProjectRoleBean projectRole3 = new AppoinmentProjectRoleBean();
        projectRole3.setProject_role_title(getResources().getString(R.string.appointment_tbm_title));
        projectRole3.setProject_role_name(project_role.getTBM());
        AppoinmentProjectRoleBean projectRole4 = new AppoinmentProjectRoleBean();
        projectRole4.setProject_role_title(getResources().getString(R.string.appointment_training_title));
        projectRole4.setProject_role_name(project_role.getTraining());
        AppoinmentProjectRoleBean projectRole5 = new AppoinmentProjectRoleBean();
        projectRole5.setProject_role_title(getResources().getString(R.string.appointment_meeting_title));
        projectRole5.setProject_role_name(project_role.getMeeting());
        AppoinmentProjectRoleBean projectRole6 = new AppoinmentProjectRoleBean();
        projectRole6.setProject_role_title(getResources().getString(R.string.appointment_wsh_committee_member_title));
        // The sixth row takes its name from getMeeting, the same getter as the fifth row.
        projectRole6.setProject_role_name(project_role.getMeeting());

        mPorjectRoleDataList.add(projectRole1);
        mPorjectRoleDataList.add(projectRole2);
        mPorjectRoleDataList.add(projectRole3);
        mPorjectRoleDataList.add(projectRole4);
        mPorjectRoleDataList.add(projectRole5);
        mPorjectRoleDataList.add(projectRole6);
        // A full notifyDataSetChanged is used because every row may have changed, and the count
        // can go from zero to six on the first load.
        rvProjectRoleListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the appointment object into three fixed rows from getRole1, getRole2 and getRole3, in
     * that order. Old rows are cleared first, so the list holds exactly three after each call.
     */
    private void initAppointmentList(QueryPersonalInformationResultBean.ResultBean.AppointmentBean appointment) {
        if (mAppointmentDataList.size() > 0) {
            mAppointmentDataList.clear();
        }
        AppoinmentAppointmentBean appointmentBean1 = new AppoinmentAppointmentBean();
        appointmentBean1.setAppointment_title(getResources().getString(R.string.appointment_1));
        appointmentBean1.setAppointment_name(appointment.getRole1());

        AppoinmentAppointmentBean appointmentBean2 = new AppoinmentAppointmentBean();
        appointmentBean2.setAppointment_title(getResources().getString(R.string.appointment_2));
        appointmentBean2.setAppointment_name(appointment.getRole2());

        AppoinmentAppointmentBean appointmentBean3 = new AppoinmentAppointmentBean();
        appointmentBean3.setAppointment_title(getResources().getString(R.string.appointment_3));
        appointmentBean3.setAppointment_name(appointment.getRole3());


        mAppointmentDataList.add(appointmentBean1);
        mAppointmentDataList.add(appointmentBean2);
        mAppointmentDataList.add(appointmentBean3);
        // Notifies the adapter bound in initView, which holds this same list instance.
        rvAppointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Only the super call has an effect. A matching AppointmentSignCode for both request and
     * result takes no further action here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ConstantValue.AppointmentSignCode:
                switch (resultCode) {
                    case ConstantValue.AppointmentSignCode:
                        break;
                }
        }
    }

    /**
     * Posts the stored uid and token with the given project id to the personal-information
     * endpoint. On errno 0 with a non-null result, it hands that result to setUIDetails. The
     * progress dialog opened here is closed in parseNetworkResponse or onError.
     */
    private void QueryPersonalInformation(String projectId) {
        LoginBean loginBean;
        showProgressDialog(msg);
        try {
            // The login bean is deserialized from preferences on every call. If that fails, the
            // outer catch prints the exception and no request is sent.
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            QueryPersonalInformationRequestBean request = new QueryPersonalInformationRequestBean();
            request.setUid(loginBean.getUid());
            request.setToken(loginBean.getToken());
            request.setProject_id(projectId);

            // The JSON body is built while the token is still set. Nulling the token only after
            // serializing keeps the token in the posted body but out of the logged copy. Reversing
            // these two steps would send the request without a token.
            String requestJsonString = GsonUtil.GsonString(request);
            // the session token is kept out of the log
            request.setToken(null);
            Logger.e("CMSC0221--查询登陆人基本信息及项目角色信息--上传参数", GsonUtil.GsonString(request));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryPersonalInformation)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestJsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // The dialog is dismissed before the body is read. A failure while
                            // reading or parsing goes to the library's error path, which also
                            // dismisses it.
                            dismissProgressDialog();
                            String json = response.body().string();
                            MyLog.loger("CMSC0221--查询登陆人基本信息及项目角色信息--返回值", json);
                            // The parsed bean becomes the object passed to onResponse, where it is
                            // cast back to the same type.
                            return GsonUtil.GsonToBean(json, QueryPersonalInformationResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            QueryPersonalInformationResultBean resultBean = (QueryPersonalInformationResultBean) o;
                            try {
                                int systemCurrentVersion = Utils.GetSystemCurrentVersion();
                                // A null bean, for example from an empty body, falls through to
                                // the NO DATA toast.
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // A success with a null result changes nothing on screen;
                                        // the previous project's details stay visible.
                                        if (resultBean.getResult() != null) {
                                            setUIDetails(resultBean.getResult());
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(LetterOfAppointmentActivity.this);
                                    } else if (resultBean.getErrno() == 7) {

                                        if (systemCurrentVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {

                                        if (systemCurrentVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Catches any exception thrown while applying the result, such as
                                // one raised inside setUIDetails, and reports it as a generic
                                // toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the project list for the picker. It combines the login bean with the contractor id
     * from the stored user info and asks for page 1 with a page size of 5000. The result is
     * appended to proList, which the dialog adapter displays.
     */
    private void QueryProject() {

        LoginBean loginBean;
        UserInfoBean userInfo;
        showProgressDialog(msg);
        try {
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Both stored beans must deserialize. If either fails, no request is sent and the
            // picker stays empty.
            userInfo = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            QueryProjectListRequestBean request = new QueryProjectListRequestBean();
            request.setUid(loginBean.getUid());
            request.setToken(loginBean.getToken());
            // Page and size are sent as strings. A single call covers at most 5000 projects, and
            // no further pages are requested here.
            request.setPage("1");
            request.setPagesize("5000");
            request.setContractor_id(userInfo.getContractor_id());

            // Serializes before nulling the token, as in the other queries, so the token is sent
            // but not logged.
            String requestJsonString = GsonUtil.GsonString(request);
            // the session token is kept out of the log
            request.setToken(null);
            Logger.e("CMSC0101--查询项目列表--上传参数", GsonUtil.GsonString(request));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryProjectList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestJsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // Closes the dialog opened above. initData opens a progress dialog for
                            // this call as well as for the personal-information call.
                            dismissProgressDialog();
                            String json = response.body().string();
                            Logger.e("CMSC0101--查询项目列表--返回值", json);
                            return GsonUtil.GsonToBean(json, QueryProjectListResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            QueryProjectListResultBean resultBean = (QueryProjectListResultBean) o;
                            try {
                                int systemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Appends rather than replaces. This is called once
                                            // from initData, so the list is filled once per
                                            // screen.
                                            proList.addAll(resultBean.getResult());
                                            // Notifies the dialog adapter, which reads proList;
                                            // the RecyclerView adapters are unrelated to this
                                            // list.
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(LetterOfAppointmentActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (systemCurrentVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (systemCurrentVersion == 0) {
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
        }


    }

    /**
     * Posts the uid, token and current projectId to the agree endpoint. On errno 0 the activity
     * finishes. Other error numbers are handled the same way as in the queries, and the screen
     * stays open.
     */
    private void SubmitAgree() {
        LoginBean loginBean;
        showProgressDialog(msg);
        try {
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            SubmitAgreeRequestBean request = new SubmitAgreeRequestBean();
            request.setUid(loginBean.getUid());
            request.setToken(loginBean.getToken());
            // Uses the shared field, not a parameter, so the project shown in the title label at
            // tap time is the one submitted.
            request.setProject_id(projectId);

            // The request is serialized before the token is nulled, so only the logged copy lacks
            // it.
            String requestJsonString = GsonUtil.GsonString(request);
            // the session token is kept out of the log
            request.setToken(null);
            Logger.e("CMSC0222--设置项目下登陆人的LOA签名--上传参数", GsonUtil.GsonString(request));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.SubmitAgree)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestJsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // Dismisses the progress dialog shown at the start of SubmitAgree
                            // before the body is parsed.
                            dismissProgressDialog();
                            String json = response.body().string();
                            MyLog.loger("CMSC0222--设置项目下登陆人的LOA签名--返回值", json);
                            return GsonUtil.GsonToBean(json, SubmitAgreeResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            SubmitAgreeResultBean resultBean = (SubmitAgreeResultBean) o;
                            try {
                                int systemCurrentVersion = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    if (resultBean.getErrno() == 0) {
                                        // Success closes the screen without refreshing it. Any
                                        // updated loa_flag is seen only when the letter is opened
                                        // again.
                                        finish();
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(LetterOfAppointmentActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (systemCurrentVersion == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (systemCurrentVersion == 0) {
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
        }
    }

    /**
     * 查询声明
     */
    private void QueryDeclareContent(String projectId) {
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // Reuses QueryPersonalInformationRequestBean as the body type, so the fields sent are
            // the same uid, token and project_id.
            QueryPersonalInformationRequestBean request = new QueryPersonalInformationRequestBean();
            request.setUid(loginBean.getUid());
            request.setToken(loginBean.getToken());
            request.setProject_id(projectId);
            // Serializes before nulling the token, matching the other calls.
            String requestJsonString = GsonUtil.GsonString(request);
            // the session token is kept out of the log
            request.setToken(null);
            Logger.e("CMSC0224--查询声明--上传参数", GsonUtil.GsonString(request));
            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.QueryAppointmentDeclare)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestJsonString)
                    .build()
                    .execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    // This callback has no progress dialog to dismiss.
                    String json = response.body().string();
                    MyLog.loger("CMSC0224--查询声明--返回值", json);
                    return GsonUtil.GsonToBean(json, QueryDeclareContentResultBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    Logger.e("onError", "onError");
                }

                @Override
                public void onResponse(Object o, int i) {
                    QueryDeclareContentResultBean resultBean = (QueryDeclareContentResultBean) o;
                    try {
                        int systemCurrentVersion = Utils.GetSystemCurrentVersion();
                        if (resultBean != null) {
                            if (resultBean.getErrno() == 0) {
                                if (resultBean.getResult() != null) {
                                    QueryDeclareContentResultBean.ResultBean result = resultBean.getResult();
                                    // An empty or null declare string hides both the text and the
                                    // signature block, so a project without a declaration shows
                                    // neither.
                                    if (!TextUtils.isEmpty(result.getDeclare())) {
                                        String date_1 = "";
                                        // The date is converted only when present. Otherwise
                                        // date_1 stays empty.
                                        if (!TextUtils.isEmpty(result.getDate())) {
                                            date_1 = DateFormatUtils.CNStr2ENStrNoTime(result.getDate());
                                        }
                                        // Every literal occurrence of date_1 in the text is
                                        // replaced. With no date, "Signed on date_1." becomes
                                        // "Signed on ." because the placeholder is replaced with
                                        // the empty string.
                                        String declare = result.getDeclare().replace("date_1", date_1);
                                        mTvDeclare.setText(declare);
                                        mTvDeclare.setVisibility(View.VISIBLE);
                                        mLl_project_manager_sign_content.setVisibility(View.VISIBLE);
                                        // Like the face image, the signature path is appended to
                                        // Config.IMG_SHOW_URL before loading.
                                        String signUrl = Config.IMG_SHOW_URL + result.getSign();
                                        GlideUtils.load(mContext, iv_project_magement_sign, signUrl);
                                    } else {
                                        mTvDeclare.setVisibility(View.GONE);
                                        mLl_project_manager_sign_content.setVisibility(View.GONE);
                                    }

                                }
                            } else if (resultBean.getErrno() == 2) {
                                Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                Util.showDialogLogin(LetterOfAppointmentActivity.this);
                            } else if (resultBean.getErrno() == 7) {
                                if (systemCurrentVersion == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            } else {
                                if (systemCurrentVersion == 0) {
                                    showToast(resultBean.getErrstr_cn());
                                } else {
                                    showToast(resultBean.getErrstr());
                                }
                            }
                        } else {
                            showToast("NO DATA");
                        }
                    } catch (Exception e) {
                        // Any exception while applying the declaration, for example from the date
                        // conversion, ends in this generic toast.
                        showToast("UnFinished-Unknown Error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
