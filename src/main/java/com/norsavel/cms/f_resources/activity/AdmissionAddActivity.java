/*
 * Lets the user add people (auditType 0) or equipment (auditType 1) to a project and submit them.
 * initData reads the stored project and starts a list query, and queryProjectResultCallBack fills
 * auditPersonBeanList, which backs the RecyclerView adapter. For people, tapping a row that the
 * adapter's list contains fetches a role list through queryAct. actResultCallBack then opens a
 * role dialog, and its picks arrive in spinnerItemClick, which writes role codes onto the row's
 * bean and records it in submitAuditPersonBeans. Submitting sends either that list or the
 * adapter's list, and a successful reply starts a fresh query. The fields position, itemtPosition
 * and currentPosition carry state between these steps, so itemClick must run before the role
 * callbacks.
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
import com.norsavel.cms.api.QueryToAddPersonListApi_0207;
import com.norsavel.cms.api.SubmitAdmissionEquitmentApi_0309;
import com.norsavel.cms.api.SubmitAdmissionPersonApi_0208;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.JurisdictionRoleNameBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_resources.adapter.AdmissionPersonAddAdapter1;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements four listener interfaces so the activity itself receives button clicks,
 * project-dialog picks, role-dialog picks and row taps.
 */
public class AdmissionAddActivity extends BaseActivity implements View.OnClickListener, JurisdictionItemAdapter.SpinnerItemClick, AdapterView.OnItemClickListener, AdmissionPersonAddAdapter1.ItemClick {
    private TextView choiceSpinner, title;
    private ImageView leftBtn;
    private Button submitBtn;
    private CheckBox allCheckBox;
    private DialogContentAdapter adapter;
    private RecyclerView auditRecyclerView;
    private RelativeLayout operationRel;
    private AlertDialog dialog;
    private QueryToAddPersonListApi_0207 queryToAddPersonListApi;
    private QueryToAddEquipmentApi_0308 queryToAddEquipmentApi;
    private SubmitAdmissionPersonApi_0208 submitAdmissionPersonApi;
    private SubmitAdmissionEquitmentApi_0309 submitAdmissionEquitmentApi;
    private QueryActApi_0209 queryActApi;
    /**
     * auditPersonBeanList is the list the RecyclerView adapter draws; each query reply clears and
     * refills it in place rather than replacing it. submitAuditPersonBeans gathers the people
     * whose roles were edited and, when not empty, is what a people submit sends.
     */
    private List<AuditPersonBean> auditPersonBeanList, submitAuditPersonBeans;
    /**
     * Projects offered in the project dialog; while it is empty, picking loads nothing and the
     * reload after a submit queries projectId directly.
     */
    private ArrayList<ProjectBean> proList;
    private AlertDialog jurisdictionDialog;
    private View view;
    private AdmissionPersonAddAdapter1 admissionPersonAddAdapter;
    //当前适用项目
    private String projectId;
    /**
     * Text for the progress dialog shown during every request.
     */
    private String msg;
    private List<JurisdictionRoleNameBean> jurisdictionRoleNameBeansList;
    /**
     * One map per listed row, from role group index 0 to 5 to the chosen entry; built once in
     * setAdapterData and given to JurisdictionItemAdapter for the tapped row.
     */
    private List<Map<Integer, Integer>> recordPositionList;
    /**
     * Role list from the last queryAct reply; spinnerItemClick reads roleId from it for group 5.
     */
    private List<JurisdictionRoleNameBean> fristRoleList;
    /**
     * Bean of the row from the last itemClick, passed to the role adapter.
     */
    private AuditPersonBean itemAuditPersonBean;

    /**
     * Index just past the last visible project-dialog row, updated on every scroll and compared
     * with the adapter count to detect the end of the list.
     */
    private int lastVisibleItem = 0;
    /**
     * 0 for people, 1 for equipment, read from the "auditName" extra; with no extras it stays -1,
     * and then no title is set and no query or submit is made.
     */
    private int auditType = -1;
    /**
     * Index of the picked project in proList; initData sets it to 0, and submit does nothing while
     * it is -1.
     */
    private int currentPosition = -1;
    /**
     * Row index from the last itemClick; actResultCallBack opens the role dialog only when it is
     * not -1.
     */
    private int position = -1;
    /**
     * Set after the first setAdapterData so recordPositionList is built only once and earlier role
     * choices survive later dialogs.
     */
    private boolean isFristQueryAct = false;
    /**
     * Same row index as position, read by spinnerItemClick to find the bean being edited; -1 until
     * a row is tapped.
     */
    private int itemtPosition = -1;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        title = (TextView) findViewById(R.id.tv_title);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);

        leftBtn = (ImageView) findViewById(R.id.title_bar_left_menu);

        submitBtn = (Button) findViewById(R.id.submit_btn);

        auditRecyclerView = (RecyclerView) findViewById(R.id.audit_list);

        operationRel = (RelativeLayout) findViewById(R.id.operation_rel);

        allCheckBox = (CheckBox) findViewById(R.id.check_all);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        leftBtn.setVisibility(View.VISIBLE);
        proList = new ArrayList<>();
        auditPersonBeanList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            auditType = extras.getInt("auditName");
        }
        if (auditType == 0) {
            title.setText(getString(R.string.associated_personnel));
        } else if (auditType == 1) {
            title.setText(getString(R.string.associated_equipment));
        }

        submitBtn.setOnClickListener(this);

        // The adapter is given auditPersonBeanList itself, and row taps come back to itemClick
        // through the listener set next.
        admissionPersonAddAdapter = new AdmissionPersonAddAdapter1(auditPersonBeanList, allCheckBox, this, auditType,false);
        admissionPersonAddAdapter.setItemClickListener(this);
        auditRecyclerView.setAdapter(admissionPersonAddAdapter);

        // Both dialogs are created once and reused; showDialog and setJurisdictionDialog inflate
        // fresh content for them before each show.
        dialog = new AlertDialog.Builder(this).create();
        jurisdictionDialog = new AlertDialog.Builder(this).create();
        view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        // Project adapter over proList, used by showDialog when choiceSpinner is clicked.
        adapter = new DialogContentAdapter(proList,false, null);

        // Starting at 0 lets submit proceed before any project is picked from the dialog.
        currentPosition = 0;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        auditRecyclerView.setLayoutManager(linearLayoutManager);

        recordPositionList = new ArrayList<>();
        submitAuditPersonBeans = new ArrayList<>();

        try {
            // The saved project supplies projectId, sent as both the project id and the root id in
            // the first query; an id "P1" sends ("P1", "P1").
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(Preference.getSysparamFromSp(
                    "projectAndPermission"));
            projectId = projectAndPermissionBean.getProject_id();
            String projectNameStr = projectAndPermissionBean.getProject_name();
            choiceSpinner.setText(projectNameStr);

            if (auditType==0) {
                try {
                    queryAdmissionPersonList(projectId, projectId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (auditType==1){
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

    /**
     * Public with a View parameter so it can serve as a click handler; it only closes the screen.
     */
    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in initView so the shared activity list does not keep this finished
        // activity.
        CmsApplication.activityList.remove(this);
    }

    // 处理提交与项目选择点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (admissionPersonAddAdapter!=null){
                    List<AuditPersonBean> auditPersonBeans = admissionPersonAddAdapter.getList();
                }
                // Submit needs a picked project and a non-empty adapter list. For people, edited
                // rows in submitAuditPersonBeans take priority, otherwise the whole adapter list
                // is sent; equipment always sends the adapter list. With two rows listed and one
                // row's role edited, only that one bean is sent.
                if (currentPosition != -1) {
                    if (admissionPersonAddAdapter.getList().size() > 0) {
                        if (auditType==0) {
                          if (submitAuditPersonBeans.size() > 0) {
                              submitAddmissionPerson(projectId, projectId, submitAuditPersonBeans);
                          } else {
                              submitAddmissionPerson(projectId, projectId, admissionPersonAddAdapter.getList());
                          }
                        }else if (auditType==1){
                            submitAddmissionEquitment(projectId, projectId, admissionPersonAddAdapter.getList());
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.add_tips_person), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Opens the project dialog; the pick comes back through onItemClick.
            case R.id.choiceSpinner:
                showDialog(v, adapter);
                break;
        }
    }

    // 处理选择Spinner某个列表项条目操作
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The picked project is queried first and its index then kept, so a later submit and the
        // reload after it use this project.
        chooseSpinnerItemOperation(position);
        currentPosition = position;
    }

    // 提交添加人员、设备请求的回调
    private final BaseApi.ResultCallBack submitAuditPersonCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject jsonObject) {
            // The reply is handled on the UI thread because it dismisses the progress dialog,
            // shows toasts and may start another query.
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    DataSuccessBean dataSuccessBean = null;
                    // The parser is chosen by auditType, since both submit APIs share this
                    // callback.
                    if (auditType==0) {
                        dataSuccessBean = submitAdmissionPersonApi.response(jsonObject);
                    }else if (auditType==1){
                        dataSuccessBean = submitAdmissionEquitmentApi.response(jsonObject);
                    }

                    // Success needs both errorNum "0" and errStr "OK". The list is then queried
                    // again for the project at currentPosition, or for the current projectId while
                    // proList is empty.
                    if (dataSuccessBean.getErrorNum().equals("0") && dataSuccessBean.getErrStr().equals("OK")) {
                        Toast.makeText(AdmissionAddActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        if (currentPosition != -1) {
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
                        Toast.makeText(AdmissionAddActivity.this,
                                dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply is shown as a toast with its message.
                    Toast.makeText(AdmissionAddActivity.this,
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void OnFail(String errStr, String errNum) {
            // Unlike onSuccess, this path is not posted through runOnUiThread; it only hides the
            // progress dialog and shows errStr.
            dismissProgressDialog();
            Common.showToast(AdmissionAddActivity.this, errStr);
        }
    };

    //提交添加的设备
    private void submitAddmissionEquitment(String projectId, String rootProjectId, List<AuditPersonBean> submitList) {
        // The API object is created on first use and kept, because submitAuditPersonCallBack reads
        // the same field to parse the reply.
        if (submitAdmissionEquitmentApi == null) {
            submitAdmissionEquitmentApi = new SubmitAdmissionEquitmentApi_0309(this);
        }
        showProgressDialog(msg);
        submitAdmissionEquitmentApi.request(projectId, rootProjectId, submitList, submitAuditPersonCallBack);
    }


    //提交添加的人员
    private void submitAddmissionPerson(String projectId, String rootProjectId, List<AuditPersonBean> submitList) {
        // Same create-once pattern as the equipment submit; both report to
        // submitAuditPersonCallBack.
        if (submitAdmissionPersonApi == null) {
            submitAdmissionPersonApi = new SubmitAdmissionPersonApi_0208(this);
        }
        showProgressDialog(msg);
        submitAdmissionPersonApi.request(projectId, rootProjectId, submitList, submitAuditPersonCallBack);
    }


    // 显示职责列表dialog
    private void setJurisdictionDialog(int position, final List<JurisdictionRoleNameBean> fristRoleList) {
        // A fresh list_dialog view is inflated on each call and stored in the view field, so every
        // show of the reused jurisdictionDialog is built from the current fristRoleList.
        this.view = getLayoutInflater().inflate(R.layout.list_dialog, null);
        TextView customTitle = this.view.findViewById(R.id.title);
        customTitle.setText(getResources().getString(R.string.role_assignment));
        ListView listView = this.view.findViewById(R.id.dialog_list);
        jurisdictionDialog.setView(this.view);
        setJurisdiction(listView, position, fristRoleList);
        jurisdictionDialog.show();
    }

    private void showDialog(View view, DialogContentAdapter adapter) {
        // Marks choiceSpinner selected while the project dialog is open; the dismiss listener
        // below clears it.
        choiceSpinner.setSelected(true);

        final View dialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        ListView listView = dialogView.findViewById(R.id.dialog_list);
        listView.setAdapter(adapter);
        dialog.setView(dialogView);
        dialog.setOnDismissListener(dialog -> {
            if (choiceSpinner.isSelected()) {
                choiceSpinner.setSelected(false);
            }
        });
        // Tracks the index past the last visible row; when scrolling stops with it equal to the
        // adapter count, a "No Data" toast tells the user the end is reached. With first visible
        // row 5, 6 rows visible and 11 items, 5 + 6 = 11 matches.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount()) {
                    Toast.makeText(AdmissionAddActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                lastVisibleItem = i + i1;
            }
        });
        dialog.show();
        // Row picks go to this activity's onItemClick, which dismisses the dialog and loads the
        // picked project.
        listView.setOnItemClickListener(this);
    }

    /**
     * Unchecks the select-all box because the list is about to be replaced, then, only when
     * proList has entries, shows the picked project's name and queries with its program id and
     * root id. The index must lie within proList. With an empty proList nothing is queried, which
     * is why the submit callback queries projectId itself in that case.
     */
    private void chooseSpinnerItemOperation(int position) {
        if (allCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }

        if (proList.size() > 0) {
            choiceSpinner.setText(proList.get(position).getProgramName());

            String prjId = proList.get(position).getProgramId();
            String rootPrjId = proList.get(position).getRootProid();
            String programName = proList.get(position).getProgramName();
            if (auditType==0){
                try {
                    queryAdmissionPersonList(prjId, rootPrjId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (auditType==1){
                try {
                    queryAdmissionEquipmentList(prjId, rootPrjId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Shows the progress dialog, which queryProjectResultCallBack dismisses on either outcome.
     */
    private void queryAdmissionEquipmentList(String prjId, String rootPrjId){
        if (queryToAddEquipmentApi == null) {
            queryToAddEquipmentApi = new QueryToAddEquipmentApi_0308(this);
        }
        showProgressDialog(msg);
        queryToAddEquipmentApi.request(prjId,rootPrjId,queryProjectResultCallBack);

        }

    /**
     * Declared to throw, so callers wrap it in try; it shares queryProjectResultCallBack with the
     * equipment query, which tells the two replies apart by auditType.
     */
    private void queryAdmissionPersonList(String prjId, String rootPrjId) throws Exception {

            if (queryToAddPersonListApi == null) {
                queryToAddPersonListApi = new QueryToAddPersonListApi_0207(this);
            }
            showProgressDialog(msg);
            queryToAddPersonListApi.requese(prjId,rootPrjId,queryProjectResultCallBack);
        }

    /**
     * Turns a list query reply into rows in auditPersonBeanList.
     */
    private final BaseApi.ResultCallBack queryProjectResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                // The list is emptied before parsing, so a failed or empty reply leaves no rows
                // rather than the previous project's rows.
                if (auditPersonBeanList.size() > 0) {
                    auditPersonBeanList.clear();
                }
                try {
                    Object obj = null;
                    if (auditType==0){
                        obj = queryToAddPersonListApi.response(jsonObject);
                    }else if (auditType==1){
                        obj = queryToAddEquipmentApi.response(jsonObject);
                    }

                    // A List reply means rows to show, so the select and submit bar appears; a
                    // DataSuccessBean carries a server message instead and hides the bar.
                    if (obj instanceof List) {
                        auditPersonBeanList.addAll((List<AuditPersonBean>) obj);
                        operationRel.setVisibility(View.VISIBLE);
                    } else if (obj instanceof DataSuccessBean) {
                        operationRel.setVisibility(View.GONE);
                        Toast.makeText(AdmissionAddActivity.this, ((DataSuccessBean) obj).getErrStr(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    operationRel.setVisibility(View.GONE);
                    // An exception with message "NO DATA" is reported as no rows and any other as
                    // a parse error; both hide the bar.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(AdmissionAddActivity.this, "No Data", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(AdmissionAddActivity.this, getResources().getString(R.string.data_parse_exception),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every outcome so the adapter matches the list after the clear above.
                admissionPersonAddAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnFail(String errStr, String errNum) {
            dismissProgressDialog();
            Common.showToast(AdmissionAddActivity.this, errStr);
        }
    };

    // 添加人员item每个条目点击操作
    @Override
    public void itemClick(View v, int position) {
        // For people, the row is stored in itemAuditPersonBean, position and itemtPosition for the
        // role flow. If the adapter's list contains the bean, queryAct fetches roles and opens the
        // role dialog; otherwise the person detail screen opens with userId, the bean and qrflag
        // "0".
        if (auditType == 0) {
            Intent userMsgIntent = new Intent(this, ResourceAduitMsgActivity.class);
            Bundle extras = new Bundle();
            extras.putString("userId",auditPersonBeanList.get(position).getUserId());
            extras.putParcelable("userMsg", auditPersonBeanList.get(position));
            extras.putString("qrflag", "0");
            userMsgIntent.putExtras(extras);

            itemAuditPersonBean = auditPersonBeanList.get(position);
            this.position = position;
            itemtPosition = position;

            AuditPersonBean auditPersonBean = auditPersonBeanList.get(position);

            if (admissionPersonAddAdapter.getList().contains(auditPersonBean)) {
                queryAct();
            }else {
                startActivity(userMsgIntent);
            }
        } else if (auditType == 1) {
            // For equipment, the row's user id is sent as "device_id" to the equipment screen, and
            // the role flow does not apply.
            Intent userMsgIntent = new Intent(this, AudioEquipmentActivity.class);
            Bundle extras = new Bundle();
            extras.putString("device_id",auditPersonBeanList.get(position).getUserId());
            userMsgIntent.putExtra("qrflag", "0");
            userMsgIntent.putExtras(extras);
            startActivity(userMsgIntent);

        }
    }


    /**
     * setAdapterData runs first because it builds jurisdictionRoleNameBeansList and, on its first
     * call, recordPositionList, whose map for the tapped row goes to the adapter. The adapter
     * reports picks to spinnerItemClick.
     */
    private void setJurisdiction(ListView jurisdictionListItem, int position, final List<JurisdictionRoleNameBean> fristRoleList) {
        setAdapterData(fristRoleList);
        JurisdictionItemAdapter jurisdictionItemAdapter = new JurisdictionItemAdapter(jurisdictionRoleNameBeansList,
                recordPositionList.get(position), position, itemAuditPersonBean);
        jurisdictionItemAdapter.setSpinnserClick(this);
        jurisdictionListItem.setAdapter(jurisdictionItemAdapter);
    }

    /**
     * Handles the role list reply started by queryAct.
     */
    private final BaseApi.ResultCallBack actResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject jsonObject) {
            runOnUiThread(() -> {
                dismissProgressDialog();
                try {
                    Object obj = null;
                    obj = queryActApi.reponse(jsonObject);
                    // A List reply becomes fristRoleList and, when a row was tapped, opens the
                    // role dialog for that row; a DataSuccessBean only shows its message.
                    if (obj instanceof List) {
                        fristRoleList = (List<JurisdictionRoleNameBean>) obj;
                        if (position!=-1) {
                            setJurisdictionDialog(position, fristRoleList);
                        }
                    } else if (obj instanceof DataSuccessBean) {
                        Toast.makeText(AdmissionAddActivity.this, ((DataSuccessBean) obj).getErrStr(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AdmissionAddActivity.this, getResources().getString(R.string.data_parse_exception),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void OnFail(String errStr, String errNum) {
            dismissProgressDialog();
            Common.showToast(AdmissionAddActivity.this, errStr);
        }
    };

    /**
     * Sends the fixed arguments "1" and "5000" and shows progress until actResultCallBack or the
     * failure path ends it.
     */
    private void queryAct() {
        if (queryActApi == null) {
            queryActApi = new QueryActApi_0209(this);
        }
        showProgressDialog(msg);
        queryActApi.request("1", "5000",actResultCallBack);
    }

    /**
     * Rebuilds the six role groups of the role dialog on every call, in the order spinnerItemClick
     * expects for childPosition: 0 risk assessment, 1 license role, 2 security council, 3 meeting,
     * 4 training, 5 the server role list. Each fixed entry's roleId equals its index, so approver
     * is "1" in group 0 and "3" in group 1.
     */
    private void setAdapterData(List<JurisdictionRoleNameBean> fristRoleList) {
        jurisdictionRoleNameBeansList = new ArrayList<>();

        JurisdictionRoleNameBean jurisdictionRoleNameBean01 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean01.setRoleNameCN(getString(R.string.risk_assessment));
        List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans01 = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean014 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean014.setRoleId("0");
        jurisdictionRoleNameBean014.setRoleNameCN(getString(R.string.no));
        jurisdictionRoleNameBeans01.add(jurisdictionRoleNameBean014);
        JurisdictionRoleNameBean jurisdictionRoleNameBean11 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean11.setRoleId("1");
        jurisdictionRoleNameBean11.setRoleNameCN(getString(R.string.approver));
        jurisdictionRoleNameBeans01.add(jurisdictionRoleNameBean11);
        JurisdictionRoleNameBean jurisdictionRoleNameBean012 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean012.setRoleId("2");
        jurisdictionRoleNameBean012.setRoleNameCN(getString(R.string.leader));
        jurisdictionRoleNameBeans01.add(jurisdictionRoleNameBean012);
        JurisdictionRoleNameBean jurisdictionRoleNameBean013 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean013.setRoleId("3");
        jurisdictionRoleNameBean013.setRoleNameCN(getString(R.string.member));
        jurisdictionRoleNameBeans01.add(jurisdictionRoleNameBean013);
        jurisdictionRoleNameBean01.setJurisdictionRoleNameBeans(jurisdictionRoleNameBeans01);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean01);
        JurisdictionRoleNameBean jurisdictionRoleNameBean21 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean21.setRoleNameCN(getString(R.string.license_role));
        List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean0 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean0.setRoleId("0");
        jurisdictionRoleNameBean0.setRoleNameCN(getString(R.string.no));
        jurisdictionRoleNameBeans.add(jurisdictionRoleNameBean0);
        JurisdictionRoleNameBean jurisdictionRoleNameBean1 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean1.setRoleId("1");
        jurisdictionRoleNameBean1.setRoleNameCN(getString(R.string.applicant));
        jurisdictionRoleNameBeans.add(jurisdictionRoleNameBean1);
        JurisdictionRoleNameBean jurisdictionRoleNameBean2 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean2.setRoleId("2");
        jurisdictionRoleNameBean2.setRoleNameCN(getString(R.string.assessor));
        jurisdictionRoleNameBeans.add(jurisdictionRoleNameBean2);
        JurisdictionRoleNameBean jurisdictionRoleNameBean3 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean3.setRoleId("3");
        jurisdictionRoleNameBean3.setRoleNameCN(getString(R.string.approver));
        jurisdictionRoleNameBeans.add(jurisdictionRoleNameBean3);
        jurisdictionRoleNameBean21.setJurisdictionRoleNameBeans(jurisdictionRoleNameBeans);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean21);
        JurisdictionRoleNameBean jurisdictionRoleNameBean31 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean31.setRoleNameCN(getString(R.string.security_council));
        List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans1 = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean00 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean00.setRoleId("0");
        jurisdictionRoleNameBean00.setRoleNameCN(getString(R.string.no));
        jurisdictionRoleNameBeans1.add(jurisdictionRoleNameBean00);
        JurisdictionRoleNameBean jurisdictionRoleNameBean10 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean10.setRoleId("1");
        jurisdictionRoleNameBean10.setRoleNameCN(getString(R.string.yes));
        jurisdictionRoleNameBeans1.add(jurisdictionRoleNameBean10);
        jurisdictionRoleNameBean31.setJurisdictionRoleNameBeans(jurisdictionRoleNameBeans1);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean31);

        JurisdictionRoleNameBean jurisdictionRoleNameBean41 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean41.setRoleNameCN(getString(R.string.hold_meeting));
        List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans4 = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean410 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean410.setRoleId("0");
        jurisdictionRoleNameBean410.setRoleNameCN(getString(R.string.no));
        jurisdictionRoleNameBeans4.add(jurisdictionRoleNameBean410);
        JurisdictionRoleNameBean jurisdictionRoleNameBean411 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean411.setRoleId("1");
        jurisdictionRoleNameBean411.setRoleNameCN(getString(R.string.conducting));
        jurisdictionRoleNameBeans4.add(jurisdictionRoleNameBean411);
        JurisdictionRoleNameBean jurisdictionRoleNameBean412 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean412.setRoleId("2");
        jurisdictionRoleNameBean412.setRoleNameCN(getString(R.string.applicant));
        jurisdictionRoleNameBeans4.add(jurisdictionRoleNameBean412);
        jurisdictionRoleNameBean41.setJurisdictionRoleNameBeans(jurisdictionRoleNameBeans4);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean41);
        JurisdictionRoleNameBean jurisdictionRoleNameBean51 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean51.setRoleNameCN(getString(R.string.hold_training_person));
        List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans5 = new ArrayList<>();
        JurisdictionRoleNameBean jurisdictionRoleNameBean520 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean520.setRoleId("0");
        jurisdictionRoleNameBean520.setRoleNameCN(getString(R.string.no));
        jurisdictionRoleNameBeans5.add(jurisdictionRoleNameBean00);
        JurisdictionRoleNameBean jurisdictionRoleNameBean521 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean521.setRoleId("1");
        jurisdictionRoleNameBean521.setRoleNameCN(getString(R.string.yes));
        jurisdictionRoleNameBeans5.add(jurisdictionRoleNameBean521);
        jurisdictionRoleNameBean51.setJurisdictionRoleNameBeans(jurisdictionRoleNameBeans5);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean51);

        JurisdictionRoleNameBean jurisdictionRoleNameBean61 = new JurisdictionRoleNameBean();
        jurisdictionRoleNameBean61.setRoleNameCN(getString(R.string.frist_role));
        jurisdictionRoleNameBean61.setJurisdictionRoleNameBeans(fristRoleList);
        jurisdictionRoleNameBeansList.add(jurisdictionRoleNameBean61);

        // Only on the first call: one map per current row with keys 0 to 5, all 0 except row 0
        // group 0, which is 1. Three rows give three maps, the first {0=1, 1=0, ..., 5=0} and the
        // others all 0.
        if (!isFristQueryAct) {
            for (int i = 0; i < auditPersonBeanList.size(); i++) {
                Map<Integer, Integer> integerMap = new HashMap<>();
                for (int j = 0; j < 6; j++) {
                    if (i == 0 && j == 0) {
                        integerMap.put(j, 1);//默认列表第一个的第一项选中
                    } else {
                        integerMap.put(j, 0);
                    }
                }
                recordPositionList.add(integerMap);
            }
        }
        isFristQueryAct = true;
    }

    // 选中Spinner子项操作回调方法
    @Override
    public void spinnerItemClick(int pertentPosition, int childPosition, int position) {

        // Edits the row saved by itemClick through itemtPosition, so itemClick must have run
        // before any role pick.
        AuditPersonBean auditPersonBean = auditPersonBeanList.get(itemtPosition);

        // The bean is removed from submitAuditPersonBeans and added back at the end, so it appears
        // there once however many picks are made. Removing it and reinserting at itemtPosition
        // keeps its place in the list before the adapter refresh.
        if (admissionPersonAddAdapter.getList().contains(auditPersonBean)) {
            submitAuditPersonBeans.remove(auditPersonBean);
            if (auditPersonBeanList.contains(auditPersonBean)) {
                auditPersonBeanList.remove(auditPersonBean);
                auditPersonBeanList.add(itemtPosition, auditPersonBean);
                admissionPersonAddAdapter.notifyDataSetChanged();
            }
            // childPosition picks the group and position the entry; for groups 0 to 4 the stored
            // code is the entry index as text, so group 1 entry 2 sets PtwRole to "2". Group 5
            // stores that entry's roleId from fristRoleList instead.
            if (childPosition == 0) {
                auditPersonBean.setRaRole("" + position);
            }
            if (childPosition == 1) {
                auditPersonBean.setPtwRole("" + position);
            }
            if (childPosition == 2) {
                auditPersonBean.setWshMbrFlag("" + position);
            }
            if (childPosition == 3) {
                auditPersonBean.setMeetFlag("" + position);
            }
            if (childPosition == 4) {
                auditPersonBean.setTraningFlag("" + position);
            }
            if (childPosition == 5) {
                auditPersonBean.setFristRole(fristRoleList.get(position).getRoleId());
            }
            submitAuditPersonBeans.add(auditPersonBean);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addmission_add;
    }
}
