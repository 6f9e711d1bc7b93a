/*
 * Lists the people (auditType 0) or equipment (auditType 1) marked for deletion in the current
 * project, and submits the chosen ones for deletion. initView reads the type from the intent and
 * the project from stored preferences, then starts the matching query. deleteMemberResultCallBack
 * fills auditPersonBeanList, which backs admissionPersonDelAdapter. The submit button sends the
 * adapter's list through the matching submit API, and submitDeleteMemberResultCallBack reloads the
 * list on success. Both callbacks branch on auditType to choose the API that parses the reply, so
 * auditType must stay the same between a request and its reply.
 */
package com.norsavel.cms.f_resources.activity;

import android.app.AlertDialog;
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
import com.norsavel.cms.api.QueryDeleteEquipmentApi_0311;
import com.norsavel.cms.api.QueryDeleteMemberListApi_0213;
import com.norsavel.cms.api.SubmitDeleteEquipmentApi_0310;
import com.norsavel.cms.api.SubmitDeleteMemberApi_0211;
import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_resources.adapter.AdmissionPersonDelAdapter;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资源模块出场人员/设备关联
 */
public class AppearanceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //审核类型 0、人员 1、设备
    private int auditType = -1;
    //项目列表
    private ArrayList<ProjectBean> proList;
    //下拉框
    private TextView choiceSpinner;
    /**
     * Operation area that is visible only while the loaded list has at least one entry.
     */
    private RelativeLayout operationRel;
    /**
     * Select-all box, handed to admissionPersonDelAdapter and unchecked whenever
     * chooseSpinnerItemOperation runs.
     */
    private CheckBox allCheckBox;
    /**
     * One dialog is reused every time the project picker opens; showDialog replaces its content
     * view each time.
     */
    private AlertDialog dialog;
    /**
     * Picker adapter over proList.
     */
    private DialogContentAdapter adapter;
    /**
     * Rows of the current list. The query callbacks clear and refill this list in place and never
     * reassign it, then notify admissionPersonDelAdapter.
     */
    private List<AuditPersonBean> auditPersonBeanList;
    //出场对象删除列表适配器
    private AdmissionPersonDelAdapter admissionPersonDelAdapter;
    /**
     * Progress text shown by every request.
     */
    private String msg;
    //记录当前选中的item
    private int currentPosition = -1;
    /**
     * Picker index of the project whose list is loaded; -1 blocks submission. initView sets it to
     * 0.
     */
    int spinnetItemPosition = -1;
    //获取的项目id
    private String projectId = "";

    /**
     * Each API object is created on first use and then reused, both for later requests and for
     * parsing their replies.
     */
    private QueryDeleteMemberListApi_0213 queryDeleteMemberListApi;
    private SubmitDeleteMemberApi_0211 submitDeleteMemberApi;
    private QueryDeleteEquipmentApi_0311 queryDeleteEquipmentApi;
    private SubmitDeleteEquipmentApi_0310 submitDeleteEquipmentApi;

    /**
     * Removes the entry that initView added to the application-wide activity list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initView() {
        //activity管理
        CmsApplication.activityList.add(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView title_bar_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        choiceSpinner = (TextView) findViewById(R.id.choiceSpinner);
        RecyclerView audit_list = (RecyclerView) findViewById(R.id.audit_list);
        Button submit_btn = (Button) findViewById(R.id.submit_btn);
        operationRel = (RelativeLayout) findViewById(R.id.operation_rel);
        allCheckBox = (CheckBox) findViewById(R.id.check_all);
        title_bar_left_menu.setVisibility(View.VISIBLE);
        proList = new ArrayList<>();
        audit_list.setLayoutManager(new LinearLayoutManager(this));

        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        // Bundle.getInt returns 0 for a missing key, so extras without auditName select the person
        // list. With no extras at all, auditType stays -1 and neither the title nor a query is set
        // up.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            auditType = extras.getInt("auditName");
        }
        if (auditType == 0) {
            title.setText(getString(R.string.release_personnel_association));
        } else if (auditType == 1) {
            title.setText(getString(R.string.device_association));
        }

        // Created once here; showDialog fills in its view each time the picker opens.
        dialog = new AlertDialog.Builder(this).create();
        adapter = new DialogContentAdapter(proList, false, null);
        // proList is still empty at this point, so this call only clears the select-all box. The
        // first query comes from the stored project further down.
        chooseSpinnerItemOperation(0);
        currentPosition = 0;//初始化第一次选中的是第一个item
        spinnetItemPosition = 0;

        auditPersonBeanList = new ArrayList<>();
        admissionPersonDelAdapter = new AdmissionPersonDelAdapter(auditPersonBeanList, allCheckBox, this, auditType, true);
        audit_list.setAdapter(admissionPersonDelAdapter);
        submit_btn.setOnClickListener(this);

        // Any failure while reading or casting the stored project is caught. projectId then stays
        // empty and no list is requested.
        try {
            //当前项目
            ProjectAndPermissionBean projectAndPermissionBean = (ProjectAndPermissionBean) Utils.stringToObject(
                    Preference.getSysparamFromSp("projectAndPermission"));
            projectId = projectAndPermissionBean.getProject_id();
            String project_name = projectAndPermissionBean.getProject_name();
            choiceSpinner.setText(project_name);
            if (auditType == 0) {
                try {
                    queryDeleteMemberList(projectId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (auditType == 1) {
                try {
                    queryDeleteEquipmentList(projectId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addmission_add;
    }

    /**
     * 查询删除(报卸场)人员列表
     *
     * @param project_id
     */
    private void queryDeleteMemberList(String project_id) {
        // Created lazily so repeated reloads reuse one API object, which the callback also uses to
        // parse the reply.
        if (queryDeleteMemberListApi == null) {
            queryDeleteMemberListApi = new QueryDeleteMemberListApi_0213(this);
        }
        // deleteMemberResultCallBack dismisses this dialog in both onSuccess and OnFail.
        showProgressDialog(msg);
        try {
            // Replies for both list types go to deleteMemberResultCallBack, which picks the parser
            // according to auditType.
            queryDeleteMemberListApi.request(project_id, project_id, "1", "0", deleteMemberResultCallBack);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 查询删除进场设备列表
     */
    private void queryDeleteEquipmentList(String project_id) {
        if (queryDeleteEquipmentApi == null) {
            queryDeleteEquipmentApi = new QueryDeleteEquipmentApi_0311(this);
        }
        showProgressDialog(msg);
        try {
            // Uses the same callback as the member query; here the project id is passed once.
            queryDeleteEquipmentApi.request(project_id, "1", "0", deleteMemberResultCallBack);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * finish Activity
     *
     * @param view
     */
    public void onFinish(View view) {
        // Takes a View so it fits the click-handler signature; it only closes the activity.
        finish();
    }

    /**
     * 显示选择
     *
     * @param view
     */
    private void showDialog(View view, DialogContentAdapter dialogContentAdapter) {
        // Marks the picker text as selected while the dialog is open. The dismiss listener below
        // clears it however the dialog closes.
        choiceSpinner.setSelected(true);
        // A fresh list view is inflated on each call and set as the dialog's view, replacing the
        // previous one.
        View popupView = this.getLayoutInflater().inflate(R.layout.list_dialog, null);
        ListView listView = (ListView) popupView.findViewById(R.id.dialog_list);
        listView.setAdapter(dialogContentAdapter);
        dialog.setView(popupView);
        dialog.setOnDismissListener(dialog -> {
            if (choiceSpinner.isSelected()) {
                choiceSpinner.setSelected(false);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        dialog.show();
        // Item clicks go to onItemClick, which dismisses this dialog and loads the chosen project.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choiceSpinner) {
            showDialog(view, adapter);
        } else if (id == R.id.submit_btn) {
            // Submission needs a loaded project position. initView sets 0, so with the stored
            // project the submit goes ahead.
            if (spinnetItemPosition == -1) {
                return;
            }
            if (auditType == 0) {
                // Sends the adapter's list together with projectId, which was read from the stored
                // project in initView.
                submitDeleteMember(projectId, admissionPersonDelAdapter.getList());
            } else if (auditType == 1) {
                submitDeleteEquipment(projectId, admissionPersonDelAdapter.getList());
            }
        }
    }

    /**
     * 向服务器提交关联人员（删除）
     *
     * @param project_id
     * @param auditPersonBeanList
     */
    private void submitDeleteMember(String project_id, List<AuditPersonBean> auditPersonBeanList) {
        if (submitDeleteMemberApi == null) {
            submitDeleteMemberApi = new SubmitDeleteMemberApi_0211(this);
        }
        showProgressDialog(msg);
        // submitDeleteMemberResultCallBack closes the progress dialog opened above.
        submitDeleteMemberApi.request(project_id, auditPersonBeanList, submitDeleteMemberResultCallBack);
    }

    /**
     * 向服务器提交删除设备
     *
     * @param project_id
     * @param auditPersonBeanList
     */
    private void submitDeleteEquipment(String project_id, List<AuditPersonBean> auditPersonBeanList) {
        if (submitDeleteEquipmentApi == null) {
            submitDeleteEquipmentApi = new SubmitDeleteEquipmentApi_0310(this);
        }
        showProgressDialog(msg);
        // Equipment submits share the member submit callback, which parses with the API that
        // matches auditType.
        submitDeleteEquipmentApi.request(project_id, auditPersonBeanList, submitDeleteMemberResultCallBack);
    }

    /**
     * 查询删除人员/设备列表结果回调
     */
    private final BaseApi.ResultCallBack deleteMemberResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            // The dialog is dismissed before switching threads. All list and view changes then run
            // on the UI thread.
            dismissProgressDialog();
            AppearanceActivity.this.runOnUiThread(() -> {
                // Clearing first means a failed or empty reply leaves no rows from the previous
                // load.
                if (auditPersonBeanList.size() > 0)
                    auditPersonBeanList.clear();
                Object obj = null;
                try {
                    if (auditType == 0) {
                        obj = queryDeleteMemberListApi.response(data);
                    } else if (auditType == 1) {
                        obj = queryDeleteEquipmentApi.response(data);
                    }
                    // The parser returns either the row list or a DataSuccessBean carrying the
                    // server's error text. Any other result leaves the list empty.
                    if (obj instanceof List) {
                        auditPersonBeanList.addAll((List<AuditPersonBean>) obj);
                        admissionPersonDelAdapter.notifyDataSetChanged();
                    } else if (obj instanceof DataSuccessBean) {
                        Toast.makeText(AppearanceActivity.this, ((DataSuccessBean) obj).getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure is reported as No Data, with the list left empty.
                    Toast.makeText(AppearanceActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                }
                // Notified again so the error branches also redraw the cleared list.
                admissionPersonDelAdapter.notifyDataSetChanged();
                // The operation area follows the row count: for example, 3 rows show it and 0 rows
                // hide it.
                if (auditPersonBeanList.size() > 0) {
                    operationRel.setVisibility(View.VISIBLE);
                } else {
                    operationRel.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void OnFail(String message, String error) {
            // On failure the list is emptied and the operation area hidden, so no rows from an
            // earlier load remain on screen.
            dismissProgressDialog();
            Common.showToast(AppearanceActivity.this, message);
            AppearanceActivity.this.runOnUiThread(() -> {
                if (auditPersonBeanList.size() > 0)
                    auditPersonBeanList.clear();
                admissionPersonDelAdapter.notifyDataSetChanged();
                operationRel.setVisibility(View.GONE);
            });
        }
    };
    /**
     * 提交删除人员/设备请求结果回调
     */
    private final BaseApi.ResultCallBack submitDeleteMemberResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject data) {
            AppearanceActivity.this.runOnUiThread(() -> {
                // Unlike in the query callback, the dialog is dismissed inside the UI-thread
                // block.
                dismissProgressDialog();
                try {
                    DataSuccessBean dataSuccessBean = null;
                    if (auditType == 0) {
                        dataSuccessBean = (DataSuccessBean) submitDeleteMemberApi.response(data);
                    } else if (auditType == 1) {
                        dataSuccessBean = (DataSuccessBean) submitDeleteEquipmentApi.response(data);
                    }

                    // Success needs errorNum "0" and errStr "OK" together; any other pair shows
                    // errStr as the message.
                    if (dataSuccessBean.getErrorNum().equals("0") && dataSuccessBean.getErrStr().equals("OK")) {
                        Toast.makeText(AppearanceActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        // After a successful submit, this reloads the list for the last chosen
                        // position, or for the current projectId while proList is empty.
                        if (currentPosition != -1)
                            chooseSpinnerItemOperation(currentPosition);
                        if (proList.isEmpty()) {
                            if (auditType == 0) {
                                queryDeleteMemberList(projectId);
                            } else if (auditType == 1) {
                                queryDeleteEquipmentList(projectId);
                            }
                        }
                    } else {
                        Toast.makeText(AppearanceActivity.this, dataSuccessBean.getErrStr(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse or cast failures, including a reply that is not a DataSuccessBean, are
                    // shown as the exception message.
                    Toast.makeText(AppearanceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void OnFail(String message, String error) {
            // On failure the list is kept as it is, so the same rows can be submitted again.
            dismissProgressDialog();
            Common.showToast(AppearanceActivity.this, message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        //真正的选择内容
        chooseSpinnerItemOperation(position);
        // Remembered so that a successful submit reloads this entry.
        currentPosition = position;
    }

    /**
     * 下拉框选项具体操作
     *
     * @param position
     */
    private void chooseSpinnerItemOperation(int position) {
        // Unchecking select-all before each reload keeps its state from carrying over to the new
        // list.
        if (allCheckBox.isChecked()) {
            allCheckBox.setChecked(false);
        }
        // Does nothing while proList is empty. Otherwise, position must be a valid index into
        // proList.
        if (proList.size() > 0) {
            spinnetItemPosition = position;
            // The picker text, spinnetItemPosition and the queried id all come from the same
            // proList entry.
            choiceSpinner.setText(proList.get(position).getProgramName());
            String project_id = proList.get(position).getProgramId();
            String parent_id = proList.get(position).getRootProid();
            String project_name = proList.get(position).getProgramName();

            if (auditType == 0) {
                try {
                    queryDeleteMemberList(project_id);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (auditType == 1) {
                try {
                    queryDeleteEquipmentList(project_id);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        }
    }
}
