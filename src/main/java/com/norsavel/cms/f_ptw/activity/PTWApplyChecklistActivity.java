/*
 * Loads the safety conditions for one routine-inspection type from the server, shows them in a
 * vertical RecyclerView, and posts them back as a checklist submission. initData reads the project
 * and type extras and then starts the query. The query's callback appends the parsed conditions to
 * mPtwChecklistConditonDatas, the same list instance the adapter displays. Submit later reads
 * condition id, flat status and remarks from that list. On a successful submit the screen returns
 * the new check id and the type names to its caller and finishes.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_ptw.adapter.PTWChecklistConditionAdapter;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistConditionRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWApplyChecklistConditionResultBean;
import com.norsavel.cms.f_ptw.bean.PTWChecklistSubmitRequestBean;
import com.norsavel.cms.f_ptw.bean.PTWChecklistSubmitResultBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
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

public class PTWApplyChecklistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by reference with mPtwLocationAdapter: the query appends to it and the submit reads
     * it, so whatever flat status and remarks the items hold at submit time are what gets sent.
     * Replacing this list instead of adding to it would leave the adapter showing the old one.
     */
    private List<PTWApplyChecklistConditionResultBean.ResultBean> mPtwChecklistConditonDatas;
    private PTWChecklistConditionAdapter mPtwLocationAdapter;
    /**
     * Filled from intent extras in initData; a missing extra leaves null, which goes into the
     * request beans as is. msg is the progress-dialog text used by both requests.
     */
    private String typeName, typeId, typeNameEn, programId, programName, msg;

    @Override
    public void initView() {
        // Registered in the application-wide activity list and removed again in onDestroy; the two
        // calls must stay paired.
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ptw_add_form);
        ImageView left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        left_menu.setOnClickListener(this);
        left_menu.setVisibility(View.VISIBLE);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        mPtwChecklistConditonDatas = new ArrayList<>();
        RecyclerView device_safety_list = (RecyclerView) findViewById(R.id.device_safety_list);
        LinearLayoutManager inscPlanManager = new LinearLayoutManager(this);
        inscPlanManager.setOrientation(RecyclerView.VERTICAL);
        device_safety_list.setLayoutManager(inscPlanManager);
        // The adapter gets the field list itself, so the query callback only has to addAll and
        // call notifyDataSetChanged to show results.
        mPtwLocationAdapter = new PTWChecklistConditionAdapter(R.layout.check_cond_item1, mPtwChecklistConditonDatas);
        device_safety_list.setAdapter(mPtwLocationAdapter);
        device_safety_list.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        programId = getIntent().getStringExtra("programId");
        programName = getIntent().getStringExtra("programName");
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        typeNameEn = getIntent().getStringExtra("typeNameEn");
        // Must run after typeId is read, because typeId is sent as type_id in the request.
        QueryChecklistConditionList();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_menu) {
            finish();
        } else if (id == R.id.submit_btn) {
            RoutineInspectionSubmit();
        }
    }

    /**
     * 查看某一例行检查类型的安全条件
     */

    private void QueryChecklistConditionList() {
        // Closed in parseNetworkResponse or onError, whichever runs.
        showProgressDialog(msg);
        try {
            // The login record is stored as a serialized string under "login_bean"; its uid and
            // token go into every request. Any exception while building the request is caught by
            // the outer catch.
            LoginBean loginBean = (LoginBean) Utils
                    .stringToObject(Preference.getSysparamFromSp("login_bean"));
            PTWApplyChecklistConditionRequestBean requestBean = new PTWApplyChecklistConditionRequestBean();
            requestBean.setUid(loginBean.getUid());
            requestBean.setToken(loginBean.getToken());
            requestBean.setType_id(typeId);
            String inspectionRequestString = GsonUtil.GsonString(requestBean);

            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.RoutineInspectionSafeConditionList)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(inspectionRequestString).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissed before reading and parsing the body, so the dialog closes
                            // even if parsing throws.
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC0907--查看某一例行检查类型的安全条件--返回值", string);
                            PTWApplyChecklistConditionResultBean subscriptionResultBean = GsonUtil.GsonToBean(string, PTWApplyChecklistConditionResultBean.class);
                            // The null check in the loop condition covers a response with no
                            // result. Every condition is reset to flat status "0" and an empty
                            // remark, so each one carries a defined value when the submit request
                            // is built.
                            for (int i = 0; subscriptionResultBean.getResult() != null && i < subscriptionResultBean.getResult().size(); i++) {
                                subscriptionResultBean.getResult().get(i).setFlatStatus("0");
                                subscriptionResultBean.getResult().get(i).setRemarks("");
                            }
                            // The parsed bean is the object onResponse receives; it is null if
                            // parsing yields nothing.
                            return subscriptionResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWApplyChecklistConditionResultBean resultBean = ((PTWApplyChecklistConditionResultBean) response);
                            try {
                                // Picks the message language: version 0 shows errstr_cn, any other
                                // value shows errstr.
                                int current_version = Utils.GetSystemCurrentVersion();
                                if (resultBean != null) {
                                    // errno 0 is success; 2 opens the login dialog. Any other
                                    // errno, including 7, shows a toast with the server message in
                                    // the language chosen above.
                                    if (resultBean.getErrno() == 0) {
                                        if (resultBean.getResult() != null) {
                                            // Appends rather than replaces. The query runs once,
                                            // from initData, so the list starts empty.
                                            mPtwChecklistConditonDatas.addAll(resultBean.getResult());
                                            mPtwLocationAdapter.notifyDataSetChanged();
                                        }
                                    } else if (resultBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                        Util.showDialogLogin(PTWApplyChecklistActivity.this);
                                    } else if (resultBean.getErrno() == 7) {
                                        if (current_version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    } else {
                                        if (current_version == 0) {
                                            showToast(resultBean.getErrstr_cn());
                                        } else {
                                            showToast(resultBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception while handling the response ends here as a generic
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
     * 提交例行检查请求
     */
    public void RoutineInspectionSubmit() {
        showProgressDialog(msg);
        // Same base address as the condition query, with the submit endpoint appended.
        String url = "https://api.example/dbcms/dbapi" + ConstantValue.RoutineInspectionSubmit;

        try {
            PTWChecklistSubmitRequestBean inspectionRequest = new PTWChecklistSubmitRequestBean();
            // userInfo is read from preferences in the same serialized form as the login record
            // and supplies the contractor id and name.
            LoginBean loginBean = (LoginBean) Utils
                    .stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils
                    .stringToObject(Preference.getSysparamFromSp("userInfo"));
            inspectionRequest.setUid(loginBean.getUid());
            inspectionRequest.setToken(loginBean.getToken());
            // Check kind, device, picture, coordinates and remark are sent as empty strings,
            // because this screen does not collect them.
            inspectionRequest.setCheck_kind("");
            inspectionRequest.setDevice_id("");
            inspectionRequest.setDevice_name("");

            inspectionRequest.setRoot_proid(programId);
            inspectionRequest.setRoot_proname(programName);
            inspectionRequest.setContractor_id(userInfoBean.getContractor_id());
            inspectionRequest.setContractor_name(userInfoBean.getContractor_name());
            inspectionRequest.setType_id(typeId);
            inspectionRequest.setType_name(typeName);
            inspectionRequest.setType_name_en(typeNameEn);
            inspectionRequest.setPic("");
            inspectionRequest.setLatitude("");
            inspectionRequest.setLongitude("");
            inspectionRequest.setRemark("");
            // Each entry is a fresh ResultBean with only condition_id, flatStatus and remarks
            // copied. Other fields of the displayed items stay at their defaults in the request.
            List<PTWApplyChecklistConditionResultBean.ResultBean> conditonList = new ArrayList<>();
            for (int i = 0; i < mPtwChecklistConditonDatas.size(); i++) {
                PTWApplyChecklistConditionResultBean.ResultBean resultBean = new PTWApplyChecklistConditionResultBean.ResultBean();
                resultBean.setCondition_id(mPtwChecklistConditonDatas.get(i).getCondition_id());
                resultBean.setFlatStatus(mPtwChecklistConditonDatas.get(i).getFlatStatus());
                resultBean.setRemarks(mPtwChecklistConditonDatas.get(i).getRemarks());
                conditonList.add(resultBean);
            }
            inspectionRequest.setCondition_list(conditonList);
            // Block list is sent explicitly as null.
            inspectionRequest.setBlock_list(null);
            String inspectionRequestString = GsonUtil.GsonString(inspectionRequest);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(inspectionRequestString).build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("onError", e.getMessage());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWChecklistSubmitResultBean respondBean = (PTWChecklistSubmitResultBean) response;
                            // A null bean, for example when the body did not parse to anything,
                            // shows the "NO DATA" toast.
                            if (respondBean != null) {
                                if (respondBean.getErrno() == 0) {
                                    Toast.makeText(PTWApplyChecklistActivity.this, getResources().getString(R.string.sumit_suc),
                                            Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // The numeric check id is turned into a string by
                                    // concatenation; for example, a check id of 42 is sent as
                                    // "42".
                                    intent.putExtra("checkId", "" + respondBean.getResult().getCheck_id());
                                    intent.putExtra("typeName", typeName);
                                    intent.putExtra("typeNameEn", typeNameEn);
                                    // The caller recognises this return by the
                                    // ConstantValue.PTWApplyChecklist result code and reads
                                    // checkId, typeName and typeNameEn from the intent.
                                    setResult(ConstantValue.PTWApplyChecklist, intent);
                                    finish();
                                } else {
                                    // Unlike the condition query, a failed submit always shows
                                    // errstr_cn, whatever the system version.
                                    Toast.makeText(PTWApplyChecklistActivity.this, respondBean.getErrstr_cn(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PTWApplyChecklistActivity.this, "NO DATA",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissed before parsing, as in the condition query, so any failure
                            // after this point leaves no dialog open.
                            dismissProgressDialog();
                            String string = response.body().string();
                            Logger.e("CMSC0901--提交检查单后--返回值", string);
                            PTWChecklistSubmitResultBean respondBean = GsonUtil.GsonToBean(string, PTWChecklistSubmitResultBean.class);
                            return respondBean;
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptwapply_checklist;
    }
}
