/*
 * Receives a form id and the accident's working data from the previous screen, asks the server for
 * that form's item groups, and lists them. Tapping a group opens
 * AccidentHandlingChildItemActivity, forwarding all received data plus the group name. The
 * response writes into mDataList and a_h_groupListAdapter, which initView creates, so initView
 * must have run before the response arrives. Fields set in initData are read later by the click
 * handler, so every tap forwards the values taken from the launching intent.
 */
package com.norsavel.cms.f_accident_handling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_accident_handling.adapter.A_H_GroupListAdapter;
import com.norsavel.cms.f_accident_handling.bean.A_H_GroupListRequestBean;
import com.norsavel.cms.f_accident_handling.bean.A_H_GroupListResultBean;
import com.norsavel.cms.f_accident_handling.bean.AccidentHandlingBasicTempBean;
import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class AccidentHandlingApplyGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list of the adapter; it is only appended to, so rows from a response stay until the
     * activity ends.
     */
    private List<A_H_GroupListResultBean.ResultBean> mDataList;
    private A_H_GroupListAdapter a_h_groupListAdapter;
    /**
     * Form id from the intent; it is sent to the server as form_id and forwarded to the child
     * screen as "type".
     */
    private String type;
    /**
     * Received as "basic_info" and forwarded in the bundle under the same key.
     */
    private AccidentHandlingBasicTempBean accidentHandlingBasicTempBean;
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;
    private String projectId;
    private String projectName;
    private String msg;
    /**
     * Read from the extra "ApplyId" but forwarded under "applyId", so the two screens use
     * different key spellings.
     */
    private String applyId;
    /**
     * Forwarded to the child screen under the same key; nothing else in this class reads it.
     */
    private String EditOrDetails;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accident_handling_apply_group;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivFinish = findViewById(R.id.title_bar_left_menu);
        ivFinish.setOnClickListener(this);
        ivFinish.setVisibility(View.VISIBLE);
        RecyclerView mRVList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRVList.setLayoutManager(layoutManager);
        mDataList = new ArrayList<>();
        a_h_groupListAdapter = new A_H_GroupListAdapter(R.layout.adapter_a_h_group_list_item, mDataList);
        mRVList.setAdapter(a_h_groupListAdapter);
        // Builds a Bundle from the fields set in initData, plus the tapped row's group name as
        // "item_group". The basic info and person list travel as Serializable extras.
        a_h_groupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_content:
                        Intent intent = new Intent(AccidentHandlingApplyGroupActivity.this, AccidentHandlingChildItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("projectId", projectId);
                        bundle.putString("projectName", projectName);
                        bundle.putString("type", type);
                        bundle.putString("item_group", mDataList.get(position).getGroup_name());
                        bundle.putString("applyId", applyId);
                        Logger.e("传递的applyId==", applyId);
                        bundle.putSerializable("basic_info", accidentHandlingBasicTempBean);
                        bundle.putSerializable("safePersonInBeans_2", safePersonInBeans_2);
                        bundle.putString("EditOrDetails", EditOrDetails);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    // The ll_content case has no break, so it falls through to default, which only
                    // breaks.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both branches give the same processing text, which the progress dialog in
        // QueryA_H_GroupList shows.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // Intent keys read here are "type", "projectId", "projectName", "ApplyId",
        // "EditOrDetails", "basic_info" and "safePersonInBeans_2"; getStringExtra gives null for
        // any missing string key.
        Intent intent1 = getIntent();
        type = intent1.getStringExtra("type");
        projectId = intent1.getStringExtra("projectId");
        projectName = intent1.getStringExtra("projectName");
        applyId = intent1.getStringExtra("ApplyId");
        EditOrDetails = intent1.getStringExtra("EditOrDetails");
        accidentHandlingBasicTempBean = (AccidentHandlingBasicTempBean) intent1.getSerializableExtra("basic_info");
        safePersonInBeans_2 = (ArrayList<SafePersonInBean1>) intent1.getSerializableExtra("safePersonInBeans_2");
        Logger.e("AccidentHandlingApplyGroupActivity==",safePersonInBeans_2.toString());
        // Called once from initData; its results are appended to mDataList.
        QueryA_H_GroupList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                finish();
                break;
        }
    }

    /**
     * Posts a JSON body of uid, token and form_id to the group-list endpoint and shows the
     * progress dialog until the callback runs. The login bean is read back from preferences. If
     * reading it or setting up the request throws, the outer catch closes the dialog and shows a
     * generic toast.
     */
    private void QueryA_H_GroupList() {
        showProgressDialog(msg);
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            A_H_GroupListRequestBean a_h_groupListRequestBean = new A_H_GroupListRequestBean();
            a_h_groupListRequestBean.setUid(loginBean.getUid());
            a_h_groupListRequestBean.setToken(loginBean.getToken());
            a_h_groupListRequestBean.setForm_id(type);
            final String json = GsonUtil.GsonString(a_h_groupListRequestBean);
            // the request body carries the session token, so only the form id is logged
            Logger.e("CMSC9103--查询表单GROUP列表--上传参数", "form_id=" + type);
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.A_H_Group)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC9103--查询表单GROUP列表--返回值", string);
                            A_H_GroupListResultBean a_h_groupListResultBean = GsonUtil.GsonToBean(string, A_H_GroupListResultBean.class);
                            return a_h_groupListResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // errno decides the outcome. 0 appends the result rows, and a null
                            // result adds nothing. 2 opens the login dialog. 7 or any other value
                            // shows the server message, errstr_cn when GetSystemCurrentVersion
                            // returns 0 and errstr otherwise. For example, errno 7 with version 0
                            // shows errstr_cn.
                            A_H_GroupListResultBean a_h_groupListResultBean = (A_H_GroupListResultBean) response;
                            try {
                                int SystemNub = Utils.GetSystemCurrentVersion();
                                // A null bean shows "NO DATA" and leaves the list as it was.
                                if (a_h_groupListResultBean != null) {
                                    if (a_h_groupListResultBean.getErrno() == 0) {
                                        if (a_h_groupListResultBean.getResult() != null) {
                                            mDataList.addAll(a_h_groupListResultBean.getResult());
                                            a_h_groupListAdapter.notifyDataSetChanged();
                                        }
                                    } else if (a_h_groupListResultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", a_h_groupListResultBean.getErrno() + "");
                                        Util.showDialogLogin(AccidentHandlingApplyGroupActivity.this);
                                    } else if (a_h_groupListResultBean.getErrno() == 7) {
                                        if (SystemNub == 0) {
                                            showToast(a_h_groupListResultBean.getErrstr_cn());
                                        } else {
                                            showToast(a_h_groupListResultBean.getErrstr());
                                        }
                                    } else {
                                        if (SystemNub == 0) {
                                            showToast(a_h_groupListResultBean.getErrstr_cn());
                                        } else {
                                            showToast(a_h_groupListResultBean.getErrstr());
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
            dismissProgressDialog();
            showToast("UnFinished-Unknown Error");
            e.printStackTrace();
        }
    }


}
