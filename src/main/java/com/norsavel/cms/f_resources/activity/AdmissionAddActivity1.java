/*
 * Shows the people (auditType 0) or equipment (auditType 1) that can be admitted to a project,
 * lets the user tick rows and sends the ticked rows to the server. initData reads the stored
 * project, shows its name and queries its list. The person list comes from a direct OkHttp post
 * into AdmissionPersonLists. The equipment list comes from QueryToAddEquipmentApi_0308 into
 * auditPersonBeanList. For a ticked person, a tap first loads a role list and opens a role dialog;
 * each choice is written onto the bean and kept in submitAuditPersonBeans, which the submit button
 * prefers over the full selection. After a successful submit the list is queried again.
 */
package com.norsavel.cms.f_resources.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.DialogContentAdapter;
import com.norsavel.cms.adapter.JurisdictionItemAdapter;
import com.norsavel.cms.api.QueryActApi_0209;
import com.norsavel.cms.api.QueryToAddEquipmentApi_0308;
import com.norsavel.cms.api.SubmitAdmissionEquitmentApi_0309;
import com.norsavel.cms.api.SubmitAdmissionPersonApi_0208;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.JurisdictionRoleNameBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_resources.adapter.AdmissionPersonAddAdapter;
import com.norsavel.cms.f_resources.adapter.AdmissionPersonAddAdapter1;
import com.norsavel.cms.f_resources.bean.QueryAdmissionPersonListResultBean;
import com.norsavel.cms.home.bean.GeneralRequestBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * AdmissionAddActivity1 类,准入-添加人员/设备.
 */
public class AdmissionAddActivity1 extends BaseActivity implements View.OnClickListener, JurisdictionItemAdapter.SpinnerItemClick, AdapterView.OnItemClickListener, AdmissionPersonAddAdapter1.ItemClick {
    private TextView choiceSpinner, title;
    private AlertDialog dialog, jurisdictionDialog;
    private View view;
    /**
     * One past the index of the last visible row of the project dialog list, set by onScroll. When
     * scrolling stops with it equal to the adapter's count, the "No Data" toast is shown.
     */
    private int lastVisibleItem = 0;
    private RecyclerView auditRecyclerView;
    private CheckBox allCheckBox;
    private DialogContentAdapter adapter;
    /**
     * Read from the "auditName" extra. 0 means persons and 1 means equipment. Any other value
     * leaves the title unset and starts no query.
     */
    private int auditType = -1;
    /**
     * Index of the chosen project row. initData sets it to 0 so submitting works before the user
     * picks anything. onClick only submits while it is not -1.
     */
    private int currentPosition = -1;
    /**
     * Role list returned by queryAct. It is the option list of the sixth role group, and
     * spinnerItemClick reads a role id from it for group 5.
     */
    private List<JurisdictionRoleNameBean> fristRoleList;
    /**
     * One map per row of auditPersonBeanList, keyed by role group 0 to 5. Built once by
     * setAdapterData and handed to the role dialog adapter for the tapped row.
     */
    private List<Map<Integer, Integer>> recordPositionList;
    /**
     * The bean last tapped in itemClick, passed to the role dialog adapter.
     */
    private AuditPersonBean itemAuditPersonBean;
    /**
     * Person beans whose roles were edited in the role dialog. Cleared whenever a project is
     * chosen. When not empty, it is submitted instead of the adapter's whole selection.
     */
    private List<AuditPersonBean> submitAuditPersonBeans;
    private RelativeLayout operationRel;
    private AdmissionPersonAddAdapter admissionPersonAddAdapter;
    private QueryToAddEquipmentApi_0308 queryToAddEquipmentApi;
    private SubmitAdmissionEquitmentApi_0309 submitAdmissionEquitmentApi;
    private ImageView leftBtn;
    /**
     * Progress text shown by every request this screen starts.
     */
    private String msg;

    @Override
    public void initView() {
        // Kept in the application's activity list until onDestroy removes it.
        CmsApplication.activityList.add(this);
        title = (TextView) findViewById(R.id.tv_title);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
        leftBtn = findViewById(R.id.title_bar_left_menu);
        submitBtn = findViewById(R.id.submit_btn);
        auditRecyclerView = findViewById(R.id.audit_list);
        operationRel = findViewById(R.id.operation_rel);
        allCheckBox = findViewById(R.id.check_all);
        // The listener calls admissionPersonAddAdapter, which initData creates. The box must not
        // change state before initData has run. Unchecking it in chooseSpinnerItemOperation also
        // fires this listener and clears the selection.
        allCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (allCheckBox.isChecked()) {
                admissionPersonAddAdapter.setAllSelect();
            } else {
                admissionPersonAddAdapter.setAllCancel();
            }
            Logger.e("allCheckBox="+allCheckBox.isChecked());
        });
    }

    @Override
    public void initData() {
        // Both branches pick the same string, so the progress text does not depend on the version
        // value.
        int version = Utils.GetSystemCurrentVersion();
        if (version == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        leftBtn.setVisibility(View.VISIBLE);
        // The lists are created before the adapters, which are built over these same list objects.
        // Later clear/addAll calls on them are then shown by notifyDataSetChanged.
        proList = new ArrayList<>();
        auditPersonBeanList = new ArrayList<>();
        AdmissionPersonLists = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "auditName"
            // selects person mode. A missing bundle keeps -1.
            auditType = bundle.getInt("auditName");
        }
        if (auditType == 0) {
            title.setText(getString(R.string.associated_personnel));
        } else if (auditType == 1) {
            title.setText(getString(R.string.associated_equipment));
        }
        submitBtn.setOnClickListener(this);
        // Holds the equipment rows and the ticked selection. getList, notifyDataSetChanged and
        // itemClick are all served by this adapter.
        admissionPersonAddAdapter1 = new AdmissionPersonAddAdapter1(auditPersonBeanList, allCheckBox, this, auditType, false);
        admissionPersonAddAdapter1.setItemClickListener(this);
        auditRecyclerView.setAdapter(admissionPersonAddAdapter1);

        admissionPersonAddAdapter = new AdmissionPersonAddAdapter(R.layout.admission_add_person_item, AdmissionPersonLists);
        // This second setAdapter replaces admissionPersonAddAdapter1 as the adapter the recycler
        // view displays. admissionPersonAddAdapter1 stays in use through getList and
        // notifyDataSetChanged.
        auditRecyclerView.setAdapter(admissionPersonAddAdapter);
        // Only a click whose view id is item_rela opens the person detail screen, with the row's
        // user id as a string and qrflag "0". Other view ids do nothing.
        admissionPersonAddAdapter.setOnItemClickListener((adapter, view, position) -> {
            Logger.e("onItemClick==");
            Logger.e("view.getId()=="+view.getId());
            Logger.e("R.id.item_rela==2131231297");
            switch (view.getId()) {
                case R.id.item_rela:
                    Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("userId", "" + AdmissionPersonLists.get(position).getUser_id());
                    bundle1.putString("qrflag", "0");
                    intent.putExtras(bundle1);
                    startActivity(intent);
            }

        });

        // Both dialogs are created once and reused. dialog shows the project picker, and
        // jurisdictionDialog shows role assignment.
        dialog = new AlertDialog.Builder(this).create();
        jurisdictionDialog = new AlertDialog.Builder(this).create();
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        // Project picker adapter backed by proList, so rows added to proList appear the next time
        // the picker opens.
        adapter = new DialogContentAdapter(proList, false, null);
        currentPosition = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        auditRecyclerView.setLayoutManager(layoutManager);
        recordPositionList = new ArrayList<>();
        submitAuditPersonBeans = new ArrayList<>();
        try {
            // Any failure here, such as a missing or unreadable stored project, is caught, and
            // then no list query is made at all.
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp("projectAndPermission"));
            projectId = projectAndPermissionBean.getProject_id();
            String project_name = projectAndPermissionBean.getProject_name();
            choiceSpinner.setText(project_name);
            if (auditType == 0) {
                try {
                    // The stored project id is sent as both program id and root id, unlike a
                    // picked project, which supplies its own root id.
                    queryAdmissionPersonList(projectId, projectId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (auditType == 1) {
                try {
                    queryAdmissionEquipmentList(projectId, projectId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onFinish(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addmission_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits only when a project position is set and the adapter's selection is not
            // empty; an empty selection shows the add-person tip instead. Person mode sends the
            // role-edited beans if there are any, otherwise the whole selection. Equipment mode
            // always sends the selection.
            case R.id.submit_btn:
                if (admissionPersonAddAdapter1 != null) {
                    admissionPersonAddAdapter1.getList();
                }
                if (currentPosition != -1) {
                    if (admissionPersonAddAdapter1.getList().size() > 0) {
                        if (auditType == 0) {
                            if (submitAuditPersonBeans.size() > 0) {
                                submitAddmissionPerson(projectId, projectId, submitAuditPersonBeans);
                            } else {
                                submitAddmissionPerson(projectId, projectId, admissionPersonAddAdapter1.getList());
                            }
                        } else if (auditType == 1) {
                            submitAddmissionEquitment(projectId, projectId, admissionPersonAddAdapter1.getList());
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.add_tips_person), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Opens the project picker with the shared proList adapter.
            case R.id.choiceSpinner:
                showDialog(v, adapter);
                break;
        }
    }

    /**
     * 签发
     *
     * @param data
     */
    private void submitAddmissionEquitment(String subcontractorId, String contractId, List<AuditPersonBean> data) {
        // The API object is created on first use and then reused. Its reply goes to
        // submitAuditPersonCallBack, which picks the parser by auditType.
        if (submitAdmissionEquitmentApi == null) {
            submitAdmissionEquitmentApi = new SubmitAdmissionEquitmentApi_0309(this);
        }
        showProgressDialog(msg);
        submitAdmissionEquitmentApi.request(subcontractorId, contractId, data, submitAuditPersonCallBack);
    }

    private SubmitAdmissionPersonApi_0208 submitAdmissionPersonApi;

    /**
     * 签发
     *
     * @param data
     */
    private void submitAddmissionPerson(String subcontractorId, String contractId, List<AuditPersonBean> data) {
        // Created once and reused, like the equipment submit API. It shares
        // submitAuditPersonCallBack.
        if (submitAdmissionPersonApi == null) {
            submitAdmissionPersonApi = new SubmitAdmissionPersonApi_0208(this);
        }
        showProgressDialog(msg);
        submitAdmissionPersonApi.request(subcontractorId, contractId, data, submitAuditPersonCallBack);
    }

    /**
     * 显示角色权限设置Dialog
     */
    private void setJurisdictionDialog(final int position, List<JurisdictionRoleNameBean> data) {
        // A new layout is inflated on every call and stored in the view field, so the reused
        // jurisdictionDialog always gets a fresh list.
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.role_assignment));
        ListView jurisdictionListview = view.findViewById(R.id.dialog_list);
        jurisdictionDialog.setView(view);
        setJurisdiction(jurisdictionListview, position, data);
        jurisdictionDialog.show();
    }

    /**
     * 展示项目名称下拉框
     *
     * @param v
     * @param adapter
     */
    private void showDialog(View v, DialogContentAdapter adapter) {
        // choiceSpinner stays selected while the picker is open. The dismiss listener clears it,
        // so it also clears when the dialog is closed without a pick.
        choiceSpinner.setSelected(true);
        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        ListView dialoglistview = view.findViewById(R.id.dialog_list);
        dialoglistview.setAdapter(adapter);
        dialog.setView(view);
        dialog.setOnDismissListener(dialog -> {
            if (choiceSpinner.isSelected()) {
                choiceSpinner.setSelected(false);
            }
        });
        dialoglistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        lastVisibleItem == adapter.getCount()) {
                    Toast.makeText(AdmissionAddActivity1.this, "No Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
            }
        });
        dialog.show();
        // Row taps in the picker go to this activity's onItemClick.
        dialoglistview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //准入-添加人员
        if (dialog != null) {
            // The picker is closed before the new project's list is queried.
            dialog.dismiss();
        }
        chooseSpinnerItemOperation(position);
        // Recorded after the query starts. chooseSpinnerItemOperation uses its own argument, not
        // this field. Later submits and the re-query after success use the stored value.
        currentPosition = position;
    }

    /**
     * 选中spinner下的子项的操作
     *
     * @param position
     */
    private void chooseSpinnerItemOperation(int position) {
        //准入-添加人员
        if (allCheckBox.isChecked()) {
            // Unchecking fires the check box listener, which clears the whole selection before the
            // new project loads.
            allCheckBox.setChecked(false);
        }
        // Role edits belong to the old project's rows, so they are dropped.
        submitAuditPersonBeans.clear();
        // With an empty proList nothing is queried and the title text is left as it was.
        if (proList.size() > 0) {
            choiceSpinner.setText(proList.get(position).getProgramName());
            String programId = proList.get(position).getProgramId();
            String rootProId = proList.get(position).getRootProid();
            String programName = proList.get(position).getProgramName();
            if (auditType == 0) {
                try {
                    queryAdmissionPersonList(programId, rootProId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (auditType == 1) {
                try {
                    queryAdmissionEquipmentList(programId, rootProId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void queryAdmissionEquipmentList(String programId, String rootProId) {
        if (queryToAddEquipmentApi == null) {
            // Created once. Its reply goes to queryProjectResultCallBack, which fills
            // auditPersonBeanList.
            queryToAddEquipmentApi = new QueryToAddEquipmentApi_0308(this);
        }
        showProgressDialog(msg);
        queryToAddEquipmentApi.request(programId, rootProId, queryProjectResultCallBack);
    }


    /**
     * Rows of the person list shown by admissionPersonAddAdapter. Replaced as a whole on each
     * successful person query.
     */
    private ArrayList<QueryAdmissionPersonListResultBean.ResultBean> AdmissionPersonLists;

    private void queryAdmissionPersonList(String programId, String rootProId) {
        showProgressDialog(msg);
        try {
            // Uid and token come from the stored login bean and the contractor id from the stored
            // user info. Any failure to read them is caught at the end, and no request is sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            GeneralRequestBean generalRequestBean = new GeneralRequestBean();
            generalRequestBean.setUid(loginBean.getUid());
            generalRequestBean.setToken(loginBean.getToken());
            // A single page of up to 5000 rows is requested, so rows past 5000 are not loaded.
            generalRequestBean.setPage("1");
            generalRequestBean.setPagesize("5000");
            generalRequestBean.setProgram_id(programId);
            generalRequestBean.setRoot_proid(rootProId);
            generalRequestBean.setContractor_id(userInfoBean.getContractor_id());
            String content = GsonUtil.GsonString(generalRequestBean);
            // 日志中隐藏token
            String token = loginBean.getToken();
            // Every occurrence of the token in the logged body is replaced by "***". When the
            // token is null or empty the body is logged as it is.
            Logger.e("CMSC0207-查询可以添加的人员-上传参数", token == null || token.isEmpty() ? content : content.replace(token, "***"));
            OkHttpUtils.postString().url("https://server.example/dbcms/dbapi" + ConstantValue.AdmissionPerson)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(content)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String json = response.body().string();
                            // An empty-object result is rewritten to an empty array before
                            // parsing, so that result can be read as a list.
                            String replacedJson = json.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0207-查询可以添加的人员--返回值", json);
                            QueryAdmissionPersonListResultBean personListResultBean;
                            personListResultBean = GsonUtil.GsonToBean(replacedJson, QueryAdmissionPersonListResultBean.class);
                            return personListResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QueryAdmissionPersonListResultBean resultBean = (QueryAdmissionPersonListResultBean) response;
                            try {
                                int version = Utils.GetSystemCurrentVersion();
                                if (resultBean.getErrno() == 0) {
                                    // With errno 0 but a null result, the list and the operation
                                    // bar are left unchanged.
                                    if (resultBean.getResult() != null) {
                                        // New results replace the rows in AdmissionPersonLists, and
                                        // every row is then reset to unchecked.
                                        AdmissionPersonLists.clear();
                                        AdmissionPersonLists.addAll(resultBean.getResult());
                                        for (int i = 0; i < AdmissionPersonLists.size(); i++) {
                                            AdmissionPersonLists.get(i).setChecked(false);
                                        }
                                        admissionPersonAddAdapter.notifyDataSetChanged();
                                        operationRel.setVisibility(View.VISIBLE);
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", resultBean.getErrno() + "");
                                    // Errno 2 opens the login dialog.
                                    Util.showDialogLogin(AdmissionAddActivity1.this);
                                } else {
                                    if (resultBean.getErrno() == 7) {
                                        dismissProgressDialog();
                                        // Version 0 shows errstr_cn and any other version shows
                                        // errstr. Errno 7 does the same as other codes, after also
                                        // closing the progress dialog.
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while reading the reply, such as a null parsed
                                // bean, ends here with a generic toast.
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void itemClick(View v, int position) {
        // Person rows that are in the selection open the role dialog through queryAct. Unselected
        // rows open the detail screen with the row's id and the bean itself.
        if (auditType == 0) {
            Intent intent = new Intent(this, ResourceAduitMsgActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("userId", auditPersonBeanList.get(position).getUserId());
            bundle1.putParcelable("userMsg", auditPersonBeanList.get(position));
            bundle1.putString("qrflag", "0");
            intent.putExtras(bundle1);
            itemAuditPersonBean = auditPersonBeanList.get(position);
            // position and itemtPosition both hold the tapped row. The role dialog reads position,
            // and spinnerItemClick reads itemtPosition.
            this.position = position;
            this.itemtPosition = position;
            AuditPersonBean auditPersonBean = auditPersonBeanList.get(position);
            if (admissionPersonAddAdapter1.getList().contains(auditPersonBean)) {
                queryAct();
            } else {
                startActivity(intent);
            }
        } else if (auditType == 1) {
            // Equipment rows always open the equipment screen. The row's userId is passed as
            // device_id.
            Intent equipmentIntent = new Intent(this, com.norsavel.cms.f_resources.activity.AudioEquipmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("device_id", auditPersonBeanList.get(position).getUserId());
            // putExtra before putExtras is fine, because putExtras merges the bundle into the same
            // extras and qrflag remains.
            equipmentIntent.putExtra("qrflag", "0");
            equipmentIntent.putExtras(bundle);
            startActivity(equipmentIntent);
        }
    }

    /**
     * 设置权限listview的数据
     *
     * @param jurisdictionListview
     * @param position
     */
    private void setJurisdiction(ListView jurisdictionListview, final int position, List<JurisdictionRoleNameBean> data) {
        // Builds the six role groups (and, on the first call, the per-row maps) before the adapter
        // reads them.
        setAdapterData(data);
        // recordPositionList.get(position) needs a map for this row. Maps exist only for rows
        // present when setAdapterData first ran.
        JurisdictionItemAdapter jurisdictionItemAdapter = new JurisdictionItemAdapter(jurisdictionRoleNameBeansList, recordPositionList.get(position), position, itemAuditPersonBean);
        jurisdictionItemAdapter.setSpinnserClick(this);
        jurisdictionListview.setAdapter(jurisdictionItemAdapter);
    }

    private int itemtPosition = -1;
    private List<JurisdictionRoleNameBean> jurisdictionRoleNameBeansList;
    private int position = -1;
    private boolean isFristQueryAct = false;
    private QueryActApi_0209 queryActApi;

    /**
     * 查询首要负责人角色列表
     */
    private void queryAct() {
        // Created once. Its reply goes to actResultCallBack, which opens the role dialog for the
        // tapped row.
        if (queryActApi == null) {
            queryActApi = new QueryActApi_0209(this);
        }
        showProgressDialog(msg);
        // Requests page "1" with page size "5000" of the role list.
        queryActApi.request("1", "5000", actResultCallBack);
    }

    private final BaseApi.ResultCallBack actResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            // Parsing and dialog work run on the UI thread. Any exception is only printed, so no
            // dialog or toast appears.
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    Object objects = queryActApi.reponse(response);
                    if (objects instanceof List) {
                        // Stored so setAdapterData can use it as the last group and
                        // spinnerItemClick can look up role ids.
                        fristRoleList = (List<JurisdictionRoleNameBean>) objects;
                        // position is -1 until a row has been tapped, so the dialog only opens
                        // after itemClick.
                        if (position != -1) {
                            setJurisdictionDialog(position, fristRoleList);
                        }
                    } else if (objects instanceof DataSuccessBean) {
                        Toast.makeText(AdmissionAddActivity1.this, ((DataSuccessBean) objects).getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void OnFail(String result, String tag) {
            dismissProgressDialog();
            // Failure closes the progress dialog and shows the error text; the role dialog is not
            // opened.
            Common.showToast(AdmissionAddActivity1.this, result);
        }
    };

    /**
     * 设置listview数据
     *
     * @param fristRoleList
     */
    private void setAdapterData(List<JurisdictionRoleNameBean> fristRoleList) {
        // Rebuilt on every call. Group order 0 to 5 must match the itemSpinner values handled in
        // spinnerItemClick: risk assessment, licence role, safety committee, meeting, training and
        // first role. Within each fixed group, an option's roleId equals its index, for example
        // approver is index 1 with roleId "1" in risk assessment.
        jurisdictionRoleNameBeansList = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean.setRoleNameCN(getString(R.string.risk_assessment));
        List<JurisdictionRoleNameBean> riskAssessmentList = new ArrayList<>();
        JurisdictionRoleNameBean riskAssessmentItem0 = new JurisdictionRoleNameBean();
        riskAssessmentItem0.setRoleId("0");
        riskAssessmentItem0.setRoleNameCN(getString(R.string.no));
        riskAssessmentList.add(riskAssessmentItem0);
        JurisdictionRoleNameBean riskAssessmentItem1 = new JurisdictionRoleNameBean();
        riskAssessmentItem1.setRoleId("1");
        riskAssessmentItem1.setRoleNameCN(getString(R.string.approver));
        riskAssessmentList.add(riskAssessmentItem1);
        JurisdictionRoleNameBean riskAssessmentItem2 = new JurisdictionRoleNameBean();
        riskAssessmentItem2.setRoleId("2");
        riskAssessmentItem2.setRoleNameCN(getString(R.string.leader));
        riskAssessmentList.add(riskAssessmentItem2);
        JurisdictionRoleNameBean riskAssessmentItem3 = new JurisdictionRoleNameBean();
        riskAssessmentItem3.setRoleId("3");
        riskAssessmentItem3.setRoleNameCN(getString(R.string.member));
        riskAssessmentList.add(riskAssessmentItem3);
        jurisdictionRoleNameBean.setJurisdictionRoleNameBeans(riskAssessmentList);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean);

        // Licence role options: 0 no, 1 applicant, 2 assessor, 3 approver.
        JurisdictionRoleNameBean ptw = new JurisdictionRoleNameBean();
        ptw.setRoleNameCN(getString(R.string.license_role));
        List<JurisdictionRoleNameBean> ptwList = new ArrayList<>();
        JurisdictionRoleNameBean ptwItem0 = new JurisdictionRoleNameBean();
        ptwItem0.setRoleId("0");
        ptwItem0.setRoleNameCN(getString(R.string.no));
        ptwList.add(ptwItem0);
        JurisdictionRoleNameBean ptwItem1 = new JurisdictionRoleNameBean();
        ptwItem1.setRoleId("1");
        ptwItem1.setRoleNameCN(getString(R.string.applicant));
        ptwList.add(ptwItem1);
        JurisdictionRoleNameBean ptwItem2 = new JurisdictionRoleNameBean();
        ptwItem2.setRoleId("2");
        ptwItem2.setRoleNameCN(getString(R.string.assessor));
        ptwList.add(ptwItem2);
        JurisdictionRoleNameBean ptwItem3 = new JurisdictionRoleNameBean();
        ptwItem3.setRoleId("3");
        ptwItem3.setRoleNameCN(getString(R.string.approver));
        ptwList.add(ptwItem3);
        ptw.setJurisdictionRoleNameBeans(ptwList);
        jurisdictionRoleNameBeansList.add(ptw);

        // Safety committee options: 0 no, 1 yes.
        JurisdictionRoleNameBean wsh = new JurisdictionRoleNameBean();
        wsh.setRoleNameCN(getString(R.string.security_council));
        List<JurisdictionRoleNameBean> wshList = new ArrayList<>();
        JurisdictionRoleNameBean wshItem0 = new JurisdictionRoleNameBean();
        wshItem0.setRoleId("0");
        wshItem0.setRoleNameCN(getString(R.string.no));
        wshList.add(wshItem0);
        JurisdictionRoleNameBean wshItem1 = new JurisdictionRoleNameBean();
        wshItem1.setRoleId("1");
        wshItem1.setRoleNameCN(getString(R.string.yes));
        wshList.add(wshItem1);
        wsh.setJurisdictionRoleNameBeans(wshList);
        jurisdictionRoleNameBeansList.add(wsh);

        // Meeting options: 0 no, 1 conducting, 2 applicant.
        JurisdictionRoleNameBean mtg = new JurisdictionRoleNameBean();
        mtg.setRoleNameCN(getString(R.string.hold_meeting));
        List<JurisdictionRoleNameBean> mtgList = new ArrayList<>();
        JurisdictionRoleNameBean mtgItem0 = new JurisdictionRoleNameBean();
        mtgItem0.setRoleId("0");
        mtgItem0.setRoleNameCN(getString(R.string.no));
        mtgList.add(mtgItem0);
        JurisdictionRoleNameBean mtgItem1 = new JurisdictionRoleNameBean();
        mtgItem1.setRoleId("1");
        mtgItem1.setRoleNameCN(getString(R.string.conducting));
        mtgList.add(mtgItem1);
        JurisdictionRoleNameBean mtgItem2 = new JurisdictionRoleNameBean();
        mtgItem2.setRoleId("2");
        mtgItem2.setRoleNameCN(getString(R.string.applicant));
        mtgList.add(mtgItem2);
        mtg.setJurisdictionRoleNameBeans(mtgList);
        jurisdictionRoleNameBeansList.add(mtg);

        // Training options: index 0 no, index 1 yes.
        JurisdictionRoleNameBean training = new JurisdictionRoleNameBean();
        training.setRoleNameCN(getString(R.string.hold_training_person));
        List<JurisdictionRoleNameBean> trainingList = new ArrayList<>();
        JurisdictionRoleNameBean trainingItem0 = new JurisdictionRoleNameBean();
        trainingItem0.setRoleId("0");
        trainingItem0.setRoleNameCN(getString(R.string.no));
        trainingList.add(wshItem0);
        JurisdictionRoleNameBean trainingItem1 = new JurisdictionRoleNameBean();
        trainingItem1.setRoleId("1");
        trainingItem1.setRoleNameCN(getString(R.string.yes));
        trainingList.add(trainingItem1);
        training.setJurisdictionRoleNameBeans(trainingList);
        jurisdictionRoleNameBeansList.add(training);

        // The last group takes its options from the server role list instead of fixed entries.
        JurisdictionRoleNameBean loRole = new JurisdictionRoleNameBean();
        loRole.setRoleNameCN(getString(R.string.frist_role));
        loRole.setJurisdictionRoleNameBeans(fristRoleList);
        jurisdictionRoleNameBeansList.add(loRole);

        // The maps are built only on the first call, one per current row with keys 0 to 5. Example
        // with 3 rows: row 0 gets {0:1, 1:0, 2:0, 3:0, 4:0, 5:0} and rows 1 and 2 get all zeros.
        if (!isFristQueryAct) {
            for (int i = 0; i < auditPersonBeanList.size(); i++) {
                Map<Integer, Integer> integerMap = new HashMap<>();
                for (int j = 0; j < 6; j++) {
                    if (i == 0 && j == 0) {
                        integerMap.put(j, 1);
                    } else {
                        integerMap.put(j, 0);
                    }
                }
                recordPositionList.add(integerMap);
            }
        }
        isFristQueryAct = true;
    }

    /**
     * 子项 点击回调函数
     * @param position  当前点击的位置
     * @param itemSpinner 每个item里面还有spinner   position
     * @param spinnerPosition   每个item里面还有spinner   子项 点击后所在的位置
     */
    @Override
    public void spinnerItemClick(int position, int itemSpinner, int spinnerPosition) {
        // Works on the row stored by itemClick in itemtPosition, not on the position argument. A
        // tap on a row outside the selection changes nothing.
        AuditPersonBean oldDatas = auditPersonBeanList.get(itemtPosition);
        if (admissionPersonAddAdapter1.getList().contains(oldDatas)) {
            // Removed first and added again at the end, so repeated edits of one bean leave one
            // entry in the submit list.
            submitAuditPersonBeans.remove(oldDatas);
            if (auditPersonBeanList.contains(oldDatas)) {
                auditPersonBeanList.remove(oldDatas);
                // The bean is put back at the same index, and the adapter is then refreshed.
                auditPersonBeanList.add(itemtPosition, oldDatas);
                admissionPersonAddAdapter1.notifyDataSetChanged();
            }//设置 风险评估: 0否 1批准人 2负责人 3成员
            if (itemSpinner == 0) {
                // The chosen index is stored as a string. For example, picking index 2 in group 0
                // sets raRole to "2", the leader option.
                oldDatas.setRaRole(spinnerPosition + "");
            }//设置 持证岗位:0否1申请人2评估人3批准人;
            if (itemSpinner == 1) {
                oldDatas.setPtwRole(spinnerPosition + "");
            }//设置 安委会:0否1是;
            if (itemSpinner == 2) {
                oldDatas.setWshMbrFlag(spinnerPosition + "");
            }//设置 召开会议:0否1召开2申请人;
            if (itemSpinner == 3) {
                oldDatas.setMeetFlag(spinnerPosition + "");
            }//设置 组织培训:0否1是;
            if (itemSpinner == 4) {
                oldDatas.setTraningFlag(spinnerPosition + "");
            }//设置 首要负责人角色
            if (itemSpinner == 5) {
                // Group 5 stores the server role id at the chosen index, not the index itself.
                oldDatas.setFristRole(fristRoleList.get(spinnerPosition).getRoleId());
            }
            submitAuditPersonBeans.add(oldDatas);
        }
    }

    private final BaseApi.ResultCallBack submitAuditPersonCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                DataSuccessBean dataSuccessBean = null;
                try {
                    // auditType picks which API parses the reply. For any other value
                    // dataSuccessBean stays null, and the catch shows the exception's message.
                    if (auditType == 0) {
                        dataSuccessBean = submitAdmissionPersonApi.response(response);
                    } else if (auditType == 1) {
                        dataSuccessBean = submitAdmissionEquitmentApi.response(response);
                    }
                    // Success needs both errno "0" and errstr "OK". After success, the current
                    // project is queried again to reload its list, using projectId while proList
                    // is empty.
                    if (dataSuccessBean.getErrorNum().equals("0") && dataSuccessBean.getErrStr().equals("OK")) {
                        Toast.makeText(AdmissionAddActivity1.this, "Success", Toast.LENGTH_SHORT).show();
                        if (currentPosition != -1) {
                            // Re-running the selection unchecks all, drops role edits and reloads
                            // the current project's list.
                            chooseSpinnerItemOperation(currentPosition);
                        }
                        if (proList.isEmpty()) {
                            if (auditType == 0) {
                                queryAdmissionPersonList(projectId, projectId);
                            } else if (auditType == 1) {
                                queryAdmissionEquipmentList(projectId, projectId);
                            }
                        }
                    } else {
                        Toast.makeText(AdmissionAddActivity1.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures and null results show the exception's message as a toast.
                    Toast.makeText(AdmissionAddActivity1.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
        }

        @Override
        public void OnFail(String result, String tag) {
            dismissProgressDialog();
            Common.showToast(AdmissionAddActivity1.this, result);
        }
    };


    private List<AuditPersonBean> auditPersonBeanList;

    //查询可添加的设备
    private final BaseApi.ResultCallBack queryProjectResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                // The old rows are cleared first, so an error or empty reply leaves an empty list.
                if (auditPersonBeanList.size() > 0) {
                    auditPersonBeanList.clear();
                }
                Object objects;
                try {
                    objects = null;
                    // Only equipment mode parses the reply. Otherwise objects stays null, neither
                    // branch runs, and the list stays empty.
                    if (auditType == 1) {
                        objects = queryToAddEquipmentApi.response(response);
                    }
                    if (objects instanceof List) {
                        auditPersonBeanList.addAll((List<AuditPersonBean>) objects);
                        operationRel.setVisibility(View.VISIBLE);
                    } else if (objects instanceof DataSuccessBean) {
                        // An error bean hides the operation bar and shows the server's error
                        // string.
                        operationRel.setVisibility(View.GONE);
                        Toast.makeText(AdmissionAddActivity1.this, ((DataSuccessBean) objects).getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    operationRel.setVisibility(View.GONE);
                    // An exception whose message is exactly "NO DATA" shows "No Data". Any other
                    // exception shows the parse-error text.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(AdmissionAddActivity1.this, "No Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AdmissionAddActivity1.this, getResources().getString(R.string.data_parse_exception), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs in every case, so the adapter always reflects the cleared or refilled list.
                admissionPersonAddAdapter1.notifyDataSetChanged();
            });
        }

        @Override
        public void OnFail(String result, String tag) {
            dismissProgressDialog();
            // Failure closes the progress dialog and shows the error text. The list is not cleared
            // here.
            Common.showToast(AdmissionAddActivity1.this, result);
        }
    };

    /**
     * Created in initData, and read by onClick, itemClick and spinnerItemClick for the current
     * selection.
     */
    private AdmissionPersonAddAdapter1 admissionPersonAddAdapter1;
    /**
     * Rows of the project picker. Each row supplies the program id, root id and name used by
     * chooseSpinnerItemOperation.
     */
    private ArrayList<ProjectBean> proList;//项目列表
    private Button submitBtn;
    /**
     * Project id from the stored project. It is used for the first query, for submits, and for the
     * re-query after success while proList is empty.
     */
    private String projectId;
}
