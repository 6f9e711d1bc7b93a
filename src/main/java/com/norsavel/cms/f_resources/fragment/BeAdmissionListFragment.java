/*
 * Shows a pull-to-refresh audit list for one program, loading either personnel records (auditType
 * 0) or equipment records (auditType 1) for the given recordStatus and letting approvers approve
 * or reject the checked rows. Both loads refill the same auditPersonList, which the adapter
 * displays directly. They also rebuild TempLists, the unfiltered source for the name search. The
 * search box filters TempLists into auditPersonList, either on the keyboard search action or 800
 * ms after typing stops through mRunnable and mHandler. Approve and reject send the checked ids
 * through SubmitPersonAuditApi and reload the current list on success; the bottom action bar
 * appears only for a non-empty list and an approving role.
 */
package com.norsavel.cms.f_resources.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.api.AuditEquipmentListApi_0302;
import com.norsavel.cms.api.AuditPersonApi_0202;
import com.norsavel.cms.api.SubmitPersonAuditApi;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.base.BaseFragment;
import com.norsavel.cms.bean.AuditPersonBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_resources.activity.AudioEquipmentActivity;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.f_resources.adapter.ResourceAduitAdapter1;
import com.norsavel.cms.home.bean.UserInProjectRoleBean;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 准入审核列表,根据不同的auditName动态构造不同的列表数据
 */
public class BeAdmissionListFragment extends BaseFragment implements ResourceAduitAdapter1.ItemClick, View.OnClickListener {
    private SwipeRefreshLayout mSwiplayout;
    private ResourceAduitAdapter1 resourceAduitAdapter;
    /**
     * Program id and name sent with every list query and submit; read from the arguments and
     * replaced by changeProgrom.
     */
    private String progromId, programName;
    /**
     * Command string handed to SubmitPersonAuditApi only when that API object is first
     * constructed; initView sets one value per audit type before any submit can happen.
     */
    private String cmd;
    private AuditPersonApi_0202 auditPersonApi;
    private SubmitPersonAuditApi submitPersonAuditApi;
    /**
     * Rows currently displayed; the adapter holds this same list object, so loads and filters
     * clear and refill it in place instead of assigning a new list.
     */
    private ArrayList<AuditPersonBean> auditPersonList;
    private AuditEquipmentListApi_0302 auditEquipmentListApi;
    private RelativeLayout bottomRelativeLayout;
    private EditText et_keywords_name;
    /**
     * Unfiltered copy of the last loaded rows, minus those whose user name is null;
     * DealNameToSelected rebuilds auditPersonList from it on each search.
     */
    private final List<AuditPersonBean> TempLists = new ArrayList<>();
    private CheckBox allCheck;
    /**
     * Status filter passed to the list queries and submits; it is saved in the instance state
     * because a recreated fragment goes through the no-argument constructor, which leaves it null.
     */
    private String recordStatus;
    private String msg;
    /**
     * Stays -1 until the arguments are read; 0 selects the personnel list, 1 the equipment list,
     * and any other value loads nothing.
     */
    private int auditType = -1;
    /**
     * True only when the stored role bean reports member_approve_role "1"; it drives row checkbox
     * visibility and the approve/reject bar.
     */
    private boolean isShowBottom = false;
    /**
     * Focus target used to pull focus off the search box after each filter.
     */
    private View view_force;

    public BeAdmissionListFragment(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public BeAdmissionListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the status after recreation; the default argument keeps the current value when
        // the key is absent.
        if (savedInstanceState != null) {
            recordStatus = savedInstanceState.getString("record_status", recordStatus);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("record_status", recordStatus);
    }

    @Override
    public void initView(View view) {
        bottomRelativeLayout = view.findViewById(R.id.operation_rel);
        et_keywords_name = view.findViewById(R.id.et_keywords_name);
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.audit_list);
        allCheck = view.findViewById(R.id.check_all);
        view_force = view.findViewById(R.id.view_force);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        TextView submitRefuseBtn = view.findViewById(R.id.submit_refuse);
        submitRefuseBtn.setOnClickListener(this);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        auditPersonList = new ArrayList<>();
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // Any failure while reading or parsing the stored role, including a null role field,
        // leaves isShowBottom false, so approval controls stay hidden.
        try {
            UserInProjectRoleBean userInProjectRoleBean = (UserInProjectRoleBean) Utils.stringToObject(Preference.getSysparamFromSp("user_in_project_role"));
            isShowBottom = userInProjectRoleBean.getMember_approve_role().equals("1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without arguments no adapter is attached, nothing is loaded, and the approve and
        // select-all listeners are not registered.
        Bundle bundle = getArguments();
        if (null != bundle) {
            submitBtn.setOnClickListener(this);
            allCheck.setOnClickListener(this);
            progromId = bundle.getString("progromId");
            programName = bundle.getString("programName");
            // Bundle.getInt returns 0 for a missing key, so absent auditName falls into the
            // personnel branch below.
            auditType = bundle.getInt("auditName");
            Logger.e(progromId + "--" + programName + "--" + auditType);
            auditPersonList = new ArrayList<>();
            // The adapter receives the same auditPersonList and TempLists instances plus the
            // select-all box, so later in-place edits need only a notify call to show.
            resourceAduitAdapter = new ResourceAduitAdapter1(getActivity(), auditPersonList, auditType, this, TempLists, allCheck);
            recyclerView.setAdapter(resourceAduitAdapter);
            resourceAduitAdapter.setItemClickListener(this);
            // Personnel lists show the search box and load persons; equipment lists hide the
            // search box and load devices.
            if (auditType == 0) {
                et_keywords_name.setVisibility(View.VISIBLE);
                cmd = "CMSC0204V2";
                auditType = 0;
                queryAuditPerson();
            } else if (auditType == 1) {
                et_keywords_name.setVisibility(View.GONE);
                cmd = "CMSC0304V2";
                auditType = 1;
                queryEquipments();
            }
        }
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh repeats whichever load matches auditType; the result callbacks stop the
        // spinner.
        mSwiplayout.setOnRefreshListener(() -> {
            if (auditType == 0) {
                queryAuditPerson();
            } else if (auditType == 1) {
                queryEquipments();
            }
        });
        // The keyboard search action filters at once instead of waiting for the debounce delay.
        et_keywords_name.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String s = et_keywords_name.getText().toString();
                DealNameToSelected(s);
                return true;
            }
            return false;
        });

        et_keywords_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Debounce example: typing "abc" quickly reposts the runnable three times, so only one
            // filter runs, 800 ms after the last key.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 移除之前的任务
                mHandler.removeCallbacks(mRunnable);
                // 添加延迟任务，800毫秒后执行
                mHandler.postDelayed(mRunnable, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.e("afterTextChanged==");

            }
        });
    }

    /**
     * 人员审核列表
     */
    private void queryAuditPerson() {
        // The API object is created lazily on the first load and reused for every refresh and
        // program change.
        if (auditPersonApi == null)
            auditPersonApi = new AuditPersonApi_0202(getActivity());
        // This progress dialog is closed by both the success and the failure callback.
        Utils.showProgressDialog(getActivity(), msg);
        auditPersonApi.request(progromId, recordStatus, auditPersonResuleCallBack);
    }

    private final BaseApi.ResultCallBack auditPersonResuleCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            // When the fragment is detached there is no activity to post to, so only the progress
            // dialog is closed.
            Activity activity = getActivity();
            if (activity == null) {
                Utils.dismissProgressDialog();
                return;
            }
            // The list, adapter and view updates are posted to the UI thread.
            activity.runOnUiThread(() -> {
                mSwiplayout.setRefreshing(false);
                Utils.dismissProgressDialog();
                try {
                    Object object = auditPersonApi.response(response);
                    if (object != null) {
                        if (object instanceof List) {
                            // Clearing and refilling in place keeps the adapter's reference to
                            // this list valid.
                            if (auditPersonList.size() > 0) {
                                auditPersonList.clear();
                            }
                            auditPersonList.addAll((List<AuditPersonBean>) object);
                            TempLists.clear();
                            // Example: a response of three rows with one null user name displays
                            // all three now, but TempLists holds two, so any later search shows at
                            // most two.
                            for (int i = 0; i < auditPersonList.size(); i++) {
                                if (auditPersonList.get(i).getUserName() != null) {   //过滤掉用户名为空的数据
                                    TempLists.add(auditPersonList.get(i));
                                }
                            }
                            // Checkbox visibility follows the approval role; in every branch
                            // setCheckedMap runs after the notify call.
                            resourceAduitAdapter.setIsShowCheckBox(isShowBottom);
                            resourceAduitAdapter.notifyDataSetChanged();
                            resourceAduitAdapter.setCheckedMap();
                        } else if (object instanceof DataSuccessBean) {
                            if (auditPersonList.size() > 0) {
                                auditPersonList.clear();
                            }
                            resourceAduitAdapter.notifyDataSetChanged();
                            resourceAduitAdapter.setCheckedMap();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (auditPersonList.size() > 0) {
                        auditPersonList.clear();
                    }
                    resourceAduitAdapter.notifyDataSetChanged();
                    resourceAduitAdapter.setCheckedMap();
                }
                // The bar shows only for a non-empty list and an approver; ten rows with
                // isShowBottom false keep it hidden, as does an empty list for an approver.
                if (auditPersonList.size() > 0 && isShowBottom) {
                    bottomRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomRelativeLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void OnFail(String errorCode, String errorStr) {
            Utils.dismissProgressDialog();
            mSwiplayout.setRefreshing(false);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                bottomRelativeLayout.setVisibility(View.GONE);
            });
        }
    };

    /**
     * 人员准入审核
     */
    private void submitPersonAuditAgress(String auditStatus, List<String> selectIds, String recordStatus, String rejectReason) {
        // cmd is passed only at construction here, so the instance keeps the command current at
        // the first submit.
        if (submitPersonAuditApi == null)
            submitPersonAuditApi = new SubmitPersonAuditApi(getActivity(), cmd);
        Utils.showProgressDialog(getActivity(), msg);
        // auditStatus is "1" from the approve button and "2" from the reject dialog, which alone
        // supplies a non-empty reject reason.
        submitPersonAuditApi.request(progromId, programName, auditStatus, selectIds, auditType, recordStatus, rejectReason, submitPersonAgreeResultCallBack);
    }

    private final BaseApi.ResultCallBack submitPersonAgreeResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            Utils.dismissProgressDialog();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    DataSuccessBean dataSuccessBean = submitPersonAuditApi.response(response);
                    // A successful submit shows a toast and reloads the list for the current audit
                    // type.
                    if (dataSuccessBean.isSuccess()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.audit_success), Toast.LENGTH_SHORT).show();
                        if (auditType == 0) {
                            queryAuditPerson();
                        } else if (auditType == 1) {
                            queryEquipments();
                        }
                    } else {
                        // Among unsuccessful results, only error string "99" produces a message;
                        // any other ends without user feedback.
                        if (dataSuccessBean.getErrStr().equals("99")) {
                            ToastUtils.toastStr(getActivity(), "Personnel under 'Pending - Remove' cannot be rejected");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // A transport failure only closes the progress dialog; the list and the checked rows stay
        // as they were.
        @Override
        public void OnFail(String errorCode, String errorStr) {
            Utils.dismissProgressDialog();
        }
    };

    /**
     * 设备审核列表
     */
    private void queryEquipments() {
        // Created lazily once and reused, like the personnel API.
        if (auditEquipmentListApi == null)
            auditEquipmentListApi = new AuditEquipmentListApi_0302(getActivity());
        Utils.showProgressDialog(getActivity(), msg);
        auditEquipmentListApi.requeset(progromId, recordStatus, auditEquipmentResultCallback);
    }

    /**
     * Same flow as the personnel callback: equipment rows are read as AuditPersonBean, so one
     * list, filter and adapter serve both audit types.
     */
    private final BaseApi.ResultCallBack auditEquipmentResultCallback = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject response) {
            Activity activity = getActivity();
            if (activity == null) {
                Utils.dismissProgressDialog();
                return;
            }
            activity.runOnUiThread(() -> {
                mSwiplayout.setRefreshing(false);
                Utils.dismissProgressDialog();
                try {
                    Object object = auditEquipmentListApi.response(response);
                    if (object != null) {
                        if (object instanceof List) {
                            if (auditPersonList.size() > 0) {
                                auditPersonList.clear();
                            }
                            auditPersonList.addAll((List<AuditPersonBean>) object);
                            TempLists.clear();
                            for (int i = 0; i < auditPersonList.size(); i++) {
                                if (auditPersonList.get(i).getUserName() != null) {
                                    TempLists.add(auditPersonList.get(i));
                                }
                            }
                            resourceAduitAdapter.setIsShowCheckBox(isShowBottom);
                            resourceAduitAdapter.notifyDataSetChanged();
                            resourceAduitAdapter.setCheckedMap();
                        } else if (object instanceof DataSuccessBean) {
                            if (auditPersonList.size() > 0) {
                                auditPersonList.clear();
                            }
                            resourceAduitAdapter.notifyDataSetChanged();
                            resourceAduitAdapter.setCheckedMap();
                        }
                    }
                } catch (Exception e) {
                    if (auditPersonList.size() > 0) {
                        auditPersonList.clear();
                    }
                    resourceAduitAdapter.notifyDataSetChanged();
                    resourceAduitAdapter.setCheckedMap();
                    e.printStackTrace();
                }
                if (auditPersonList.size() > 0 && isShowBottom) {
                    bottomRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomRelativeLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void OnFail(String errorCode, String errorStr) {
            mSwiplayout.setRefreshing(false);
            Utils.dismissProgressDialog();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                bottomRelativeLayout.setVisibility(View.GONE);
            });
        }
    };

    /**
     * item点击
     */
    @Override
    public void itemClick(View v, int position) {
        // position indexes auditPersonList, the filtered rows as displayed, not TempLists.
        if (auditType == 0) {
            Intent intent = new Intent(getActivity(), ResourceAduitMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", auditPersonList.get(position).getUserId());
            bundle.putParcelable("userMsg", auditPersonList.get(position));
            bundle.putString("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (auditType == 1) {
            Intent intent = new Intent(getActivity(), AudioEquipmentActivity.class);
            Bundle bundle = new Bundle();
            // For equipment rows the bean's user id field is sent as the device id.
            bundle.putString("device_id", auditPersonList.get(position).getUserId());
            intent.putExtra("qrflag", "0");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Lets the adapter sync the select-all box with row selection; the type argument is not used.
     */
    public void setAllCheckSelected(boolean b, int type) {
        allCheck.setChecked(b);
    }

    /**
     * Switches to another program and reloads; alertType, not auditType, picks which list loads,
     * rootProId is only logged, and recordStatus and cmd stay unchanged.
     */
    public void changeProgrom(String rootProId, String programId, String name, int alertType) {
        this.progromId = programId;
        Log.e("rootProid", rootProId);
        this.programName = name;
        if (alertType == 0) {
            Log.e("AAAAAAAAAAAAAA", "changeProgrom");
            queryAuditPerson();
        } else if (alertType == 1) {
            Log.e("AAAAAAAAAAAAAA", "changeProgrom");
            queryEquipments();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_resource_audit;
    }

    public void setCheckbox() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Approve sends status "1" with an empty reason; with nothing checked no request is made.
        if (id == R.id.submit_btn) {//同意
            List<String> list = resourceAduitAdapter.getCheckedData();
            if (list.size() > 0) {
                submitPersonAuditAgress("1", list, recordStatus, "");
            }
        } else if (id == R.id.check_all) {//全选
            // The CheckBox has already toggled before onClick runs, so its new state is pushed to
            // every row through the adapter.
            if (allCheck.isChecked()) {
                allCheck.setChecked(true);
                resourceAduitAdapter.setSelectedAll(true);
            } else {
                allCheck.setChecked(false);
                resourceAduitAdapter.setSelectedAll(false);
            }
        } else if (id == R.id.submit_refuse) {//拒绝
            showRejectDialog();
        }
    }

    /**
     * Reject flow: collects a reason in a custom dialog, then submits the checked ids with status
     * "2".
     */
    private void showRejectDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
        View view = layoutInflater.inflate(R.layout.dialog_beadmission_list_child, null);
        builder.setView(view);
        TextView tv_reject = view.findViewById(R.id.tbm_rejectreason);
        TextView tv_cancle = view.findViewById(R.id.tbm_cancle);
        TextView tv_ok = view.findViewById(R.id.tbm_submit);
        AlertDialog alertDialog = builder.show();
        tv_cancle.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        tv_ok.setOnClickListener(v -> {
            //获取选中的数据
            List<String> list1 = resourceAduitAdapter.getCheckedData();
            Logger.e("checkedList1==", list1.toString());
            //拒绝
            if (list1.size() > 0) {
                submitPersonAuditAgress("2", list1, recordStatus, tv_reject.getText().toString());
            }
            alertDialog.dismiss();
        });
        //设置对话框圆角
        Utils.setAlertDialogConner(alertDialog);
        //设置对话框大小
        Utils.setAlertDialogSize((AppCompatActivity) getActivity(), alertDialog, 0);
    }

    //输入停止800毫秒后按输入内容过滤列表
    private final Handler mHandler = new Handler() {
        // Only message 100, sent by mRunnable, triggers a filter using the search text at that
        // moment.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (100 == msg.what) {
                Logger.e("handleMessage() returned:输入完成 ");
                String s = et_keywords_name.getText().toString();
                DealNameToSelected(s);
            }
        }
    };
    /**
     * Posted by onTextChanged with an 800 ms delay and removed again on every new keystroke.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(100);

    //搜索框的输入名称
    private void DealNameToSelected(String s) {
        // Each filter rebuilds the displayed list from TempLists, so narrowing and then widening
        // the query brings rows back.
        if (auditPersonList.size() > 0) {
            auditPersonList.clear();
        }
        for (int i = 0; i < TempLists.size(); i++) {
            // Case-insensitive substring match on user name or contractor name; an empty query
            // matches every row of TempLists, and "ann" matches a contractor named "Annex Build".
            if (TempLists.get(i).getUserName().toLowerCase().contains(s.toLowerCase()) || TempLists.get(i).getContractorName().toLowerCase().contains(s.toLowerCase())) {
                auditPersonList.add(TempLists.get(i));
            }
        }
        resourceAduitAdapter.notifyDataSetChanged();
        // Moves focus onto view_force, taking it away from the search box once the list has been
        // refreshed.
        view_force.setFocusable(true);
        view_force.setFocusableInTouchMode(true);
        view_force.requestFocus();
    }
}
