/*
 * Shows the safety conditions for the permit type being filled in and makes the user set a check
 * position for each one. The type id comes from the PTWSubmitBean cached in preferences under
 * "pyw_basic_info", and querySafe posts it with the cached login uid and token. The returned
 * conditions have their check_pos reset to empty. On Next, every condition must have a non-empty
 * check_pos. They are then copied into PTWSafeBean objects, stored with the remarks back into the
 * same cached bean, and PTWMemberActivity is started with progromId and PTWTYPE passed through.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.adapter.PTWSafeListAdapter;
import com.norsavel.cms.f_ptw.bean.PTWSafeBean;
import com.norsavel.cms.f_ptw.bean.PTWSubmitBean;
import com.norsavel.cms.f_ptw.bean.PTWTypeBean;
import com.norsavel.cms.f_ptw.bean.QuerySafeRequestBean;
import com.norsavel.cms.f_ptw.bean.QuerySafeResultBean;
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

/**
 * PTW 安全条件的选择界面
 */
public class PTWSafeListActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "PTWSafeListActivity";

    private PTWSafeListAdapter ptwSafeListAdapter;
    /**
     * Shared with ptwSafeListAdapter; querySafe's response replaces its contents.
     */
    private List<QuerySafeResultBean.ResultBean> ptwSafeBeanList;
    /**
     * Read from the cached submission bean and sent as type_id in the safety query.
     */
    private String typeId;
    /**
     * Only carried through to PTWMemberActivity.
     */
    private String progromId;
    /**
     * Progress dialog text; both language branches in initData assign the same string.
     */
    private String msg;
    private TextView btnNext;
    private EditText etRemarks;
    PTWTypeBean ptwTypeBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptw_check_cond;
    }


    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView title_bar_left_menu = findViewById(R.id.title_bar_left_menu);
        btnNext = findViewById(R.id.btn_next2);
        RecyclerView recyclerView = findViewById(R.id.ptrlv_content);

        tvTitle.setText(getResources().getString(R.string.home_ptw_submit));
        title_bar_left_menu.setVisibility(View.VISIBLE);


        //数据
        progromId = getIntent().getExtras().getString("progromId");

        etRemarks = findViewById(R.id.et_remarks);

        //布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 定义方向
        recyclerView.setLayoutManager(layoutManager);
        ptwSafeBeanList = new ArrayList<>();//数据源
        ptwSafeListAdapter = new PTWSafeListAdapter(ptwSafeBeanList);
        recyclerView.setAdapter(ptwSafeListAdapter);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both branches set the same processing message regardless of language version.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);

        }

        // Relies on btnNext having been found in initView.
        btnNext.setOnClickListener(this);
        ptwTypeBean = (PTWTypeBean) getIntent().getExtras().getSerializable("PTWTYPE");
        try {
            // If the cached bean cannot be deserialized, the exception is printed and querySafe is
            // never called, so the list stays empty.
            PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(Preference.getSysparamFromSp("pyw_basic_info"));
            typeId = ptwSubmitBean.getPtwProject().getType_id();

            querySafe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinish(View view) {
        finish();
    }

    /**
     * 控件的点击事件的方法
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next2) {
            try {
                //安全项页面点击下一步

                List<QuerySafeResultBean.ResultBean> checkSafeMsg = ptwSafeListAdapter.getSafeMsg();//得到各个选中项

                //获取记录、赋值
                boolean isAllCheck = true;

                // Stops at the first empty check_pos. With three conditions where the second is
                // "", isAllCheck becomes false and the hint toast is shown. An empty list passes,
                // because the loop never runs.
                for (int n = 0; n < checkSafeMsg.size(); n++) {
                    String check_pos = checkSafeMsg.get(n).getCheck_pos();

                    // A null check_pos would throw here; the outer catch logs it and nothing is
                    // saved.
                    if (check_pos.isEmpty()) {
                        isAllCheck = false;
                        break;
                    }
                }

                if (!isAllCheck) {
                    showToast(getResources().getString(R.string.ptw_safelist_check_all_hint));
                } else {
                    //安全条件列表
                    List<PTWSafeBean> ptwSafeList = new ArrayList<>();
                    List<QuerySafeResultBean.ResultBean> safeMsg = ptwSafeListAdapter.getSafeMsg();//得到各个选中项
                    for (int i = 0; i < safeMsg.size(); i++) {
                        PTWSafeBean ptwSafeBean = new PTWSafeBean();
                        ptwSafeBean.setCheckPos(safeMsg.get(i).getCheck_pos());
                        // The condition id is converted to a string by concatenation with "".
                        ptwSafeBean.setConditionId("" + safeMsg.get(i).getCondition_id());
                        ptwSafeBean.setConditionNameCn(safeMsg.get(i).getCondition_name());
                        ptwSafeBean.setConditionNameEn(safeMsg.get(i).getCondition_name_en());
                        ptwSafeList.add(ptwSafeBean);
                    }

                    String ptwBasicInfoString = Preference.getSysparamFromSp("pyw_basic_info");
                    // Re-reads the cached submission, attaches the safety list and remarks, and
                    // writes it back under the same key so later steps read the updated bean.
                    PTWSubmitBean ptwSubmitBean = (PTWSubmitBean) Utils.stringToObject(ptwBasicInfoString);
                    ptwSubmitBean.setPtwSafeList(ptwSafeList);

                    ptwSubmitBean.setPtw_reamrks(etRemarks.getText().toString());

                    //本地保存
                    try {
                        String ptwBasic2String = Utils.objectToString(ptwSubmitBean);
                        Preference.saveSysparamsToSp("pyw_basic_info", ptwBasic2String);

                        //跳转下一页
                        Intent intent = new Intent(PTWSafeListActivity.this, PTWMemberActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("FLAG", "PTW");
                        bundle.putString("progromId", progromId);
                        bundle.putSerializable("PTWTYPE", ptwTypeBean);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "保存选中安全信息列表异常：" + e.getMessage());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "存储选中安全信息时异常（取参数）：" + e.getMessage());
            }
        }
    }

    //查询安全条件
    private void querySafe() {
        // Shows progress, then builds the request from the cached login bean and typeId. A failure
        // before the call is sent is printed, and the dialog opened here is not closed in that
        // path.
        showProgressDialog(msg);
        try {
            String loginBeanString = Preference.getSysparamFromSp("login_bean");
            LoginBean loginBean = (LoginBean) Utils.stringToObject(loginBeanString);
            QuerySafeRequestBean pTWSignRequestBean = new QuerySafeRequestBean();
            pTWSignRequestBean.setUid(loginBean.getUid());
            pTWSignRequestBean.setToken(loginBean.getToken());
            pTWSignRequestBean.setType_id(typeId);

            String json = GsonUtil.GsonString(pTWSignRequestBean);
            Logger.e("CMSC0409--查询安全条件--上传参数", json);

            // Posts the request as a JSON body; the callback parses the response and then
            // dispatches it to onResponse.
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QuerySafe)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new Callback() {

                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            dismissProgressDialog();
                            String result = response.body().string();
                            //这里需要注意：服务器返回的没有成员信息的时候会返回
                            //"result":{}
                            String resultNew = result.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0409--查询安全条件--返回值", result);

                            QuerySafeResultBean querySafeResultBean = GsonUtil.GsonToBean(resultNew, QuerySafeResultBean.class);
                            return querySafeResultBean;
                        }

                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            // On a network error, Next is disabled so the user cannot continue
                            // without conditions.
                            btnNext.setEnabled(false);
                            e.printStackTrace();
                            Logger.e("onError", "onError");

                        }

                        public void onResponse(Object response, int id) {
                            QuerySafeResultBean resultBean = (QuerySafeResultBean) response;
                            try {
                                int langVersion = Utils.GetSystemCurrentVersion();
                                // errno 0 replaces the list with the result and clears every
                                // check_pos, so each condition must be set again even if the
                                // server sent a value.
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        //查询成功

                                        if (ptwSafeBeanList.size() > 0) {
                                            ptwSafeBeanList.clear();
                                        }
                                        ptwSafeBeanList.addAll(resultBean.getResult());

                                        for (int i = 0; i < ptwSafeBeanList.size(); i++) {
                                            ptwSafeBeanList.get(i).setCheck_pos("");

                                        }

                                        ptwSafeListAdapter.notifyDataSetChanged();

                                    }

                                } else if (resultBean.getErrno() == 2) {

                                    Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                    btnNext.setEnabled(false);
                                    Util.showDialogLogin(PTWSafeListActivity.this);
                                } else if (resultBean.getErrno() == 7) {

                                    dismissProgressDialog();
                                    //错误提示

                                    if (langVersion == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                } else {
                                    // Any other errno disables Next and shows the server message.
                                    btnNext.setEnabled(false);

                                    if (langVersion == 0) {
                                        showToast(resultBean.getErrstr_cn());
                                    } else {
                                        showToast(resultBean.getErrstr());
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while applying the response disables Next and shows
                                // a fixed error toast.
                                e.printStackTrace();
                                btnNext.setEnabled(false);
                                showToast("UnFinished-Unknown Error");
                            }

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
