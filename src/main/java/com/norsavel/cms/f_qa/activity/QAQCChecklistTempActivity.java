/*
 * Loads one QA checklist's form data from the server and shows it read-only as a vertical list.
 * initView builds the RecyclerView with an adapter that shares mDataList, and initData reads
 * data_id, check_id and step from the launching intent before sending the query. The parsed reply
 * is appended to mDataList, and each form item gets a view type from its item_type code before the
 * adapter is notified. Failures end in a toast, a login dialog for errno 2, or only a log line
 * when the request itself fails.
 */
package com.norsavel.cms.f_qa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_qa.adapter.QAQCChecklistConditionDealAdapter;
import com.norsavel.cms.f_qa.bean.QAQCFormChecklistDealResultBean;
import com.norsavel.cms.f_qa.bean.QARequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.utils.Util;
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

public class QAQCChecklistTempActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys from the launching intent, sent unchanged in the request body; getStringExtra gives
     * null for a missing key, and such a null is sent as it is.
     */
    private String dataId;
    private String checkId;
    private String step;

    /**
     * Text for the progress dialog; it is set in initData before the request opens the dialog.
     */
    private String msg;

    /**
     * The adapter is given this same list instance, so rows change only by editing this list and
     * then notifying the adapter; assigning a new list here would leave the adapter on the old
     * one.
     */
    private List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean> mDataList;
    private QAQCChecklistConditionDealAdapter mRvBConditionAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qaqcchecklist_temp;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.qa_name);
        ImageView imgMenuBack = findViewById(R.id.title_bar_left_menu);
        imgMenuBack.setVisibility(View.VISIBLE);
        imgMenuBack.setOnClickListener(this);

        RecyclerView rvBCondition = findViewById(R.id.rv_list);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(RecyclerView.VERTICAL);
        rvBCondition.setLayoutManager(manager3);
        mDataList = new ArrayList<>();
        mRvBConditionAdapter = new QAQCChecklistConditionDealAdapter(R.layout.adapter_qa_b_condition_item, mDataList);
        rvBCondition.setAdapter(mRvBConditionAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }

    @Override
    public void initData() {
        // Both branches pick the same processing string, so the dialog text does not depend on the
        // version flag.
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        Intent intent = getIntent();
        dataId = intent.getStringExtra("data_id");
        checkId = intent.getStringExtra("check_id");
        step = intent.getStringExtra("step");

        // Called only after the three keys are read, because the request body is built from them.
        QueryQATempConditionList();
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
     * Posts the stored uid and token plus check_id, data_id and step as a JSON body. Any exception
     * thrown while building the request lands in the outer catch, which closes the dialog and
     * shows a message; no callback runs then.
     */
    private void QueryQATempConditionList() {
        showProgressDialog(msg);
        try {
            // If this yields null, the getUid call below throws a NullPointerException, and the
            // outer catch turns it into the error toast.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));

            //创建请求内容
            QARequestBean qaRequestBean = new QARequestBean();

            qaRequestBean.setUid(loginBean.getUid());
            qaRequestBean.setToken(loginBean.getToken());
            qaRequestBean.setCheck_id(checkId);
            qaRequestBean.setData_id(dataId);
            qaRequestBean.setStep(step);

            String jsonString = GsonUtil.GsonString(qaRequestBean);

            // The call is asynchronous: this method returns at once, and the callback below does
            // the rest.
            OkHttpUtils
                    .postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.QAQCchecklistDetailsTemp)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonString)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The dialog is closed as soon as a response arrives, before the body
                            // is read, so onResponse does not close it again.
                            dismissProgressDialog();
                            String resultString = response.body().string();
                            MyLog.loger("CMSC1117--查询流程记录的form_data--返回值", resultString);

                            //修改json数据，使Json数据能顺利转化成对象
                            resultString = resultString.replace("\"form_data\":{}", "\"form_data\":[]");
                            // Both replacements turn an empty object into an empty array so that
                            // Gson can bind it to a list; for example "detail":{} becomes
                            // "detail":[]. Only this exact spacing matches, so "detail": {} with a
                            // space is left as it is.
                            resultString = resultString.replace("\"detail\":{}", "\"detail\":[]");
                            return GsonUtil.GsonToBean(resultString, QAQCFormChecklistDealResultBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            // A network failure is only logged; the user sees the dialog close
                            // with no message.
                            Logger.e("Exception", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            QAQCFormChecklistDealResultBean resultAllBean = (QAQCFormChecklistDealResultBean) response;
                            try {
                                // A version value of 0 selects errstr_cn for the toast, and any
                                // other value selects errstr.
                                int currentVersion = Utils.GetSystemCurrentVersion();
                                if (resultAllBean != null) {
                                    // errno 0 is success and errno 2 opens the login dialog; every
                                    // other code, 7 included, shows the server's error text.
                                    if (resultAllBean.getErrno() == 0) {
                                        // A success without a result object leaves the list empty
                                        // and shows nothing.
                                        if (resultAllBean.getResult() != null) {
                                            setUIDetails(resultAllBean.getResult());
                                        }

                                    } else if (resultAllBean.getErrno() == 2) {
                                        Logger.e("resultBean.getErrno()", resultAllBean.getErrno() + "");
                                        Util.showDialogLogin(QAQCChecklistTempActivity.this);
                                    } else if (resultAllBean.getErrno() == 7) {
                                        if (currentVersion == 0) {
                                            showToast(resultAllBean.getErrstr_cn());
                                        } else {
                                            showToast(resultAllBean.getErrstr());
                                        }
                                    } else {
                                        if (currentVersion == 0) {
                                            showToast(resultAllBean.getErrstr_cn());
                                        } else {
                                            showToast(resultAllBean.getErrstr());
                                        }
                                    }
                                } else {
                                    showToast("NO DATA");
                                }
                            } catch (Exception e) {
                                // Any exception while handling the bean ends here as a toast, for
                                // example a null form_data list in setUIDetails.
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
     * Appends the server's form groups to the adapter's list without clearing it first; an empty
     * form_data leaves the screen unchanged.
     */
    private void setUIDetails(QAQCFormChecklistDealResultBean.ResultBean resultBean) {
        if (resultBean.getForm_data().size() > 0) {
            mDataList.addAll(resultBean.getForm_data());
            // View types are set before notifyDataSetChanged so that the adapter binds each item
            // with the matching layout.
            SetNoSubmitListData();
            mRvBConditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps item_type codes to view types: T, A, S, D, DT, F and B become 40, YN becomes 41 and AR
     * becomes 42. Any other code is not touched here. The loop runs over the whole mDataList, so
     * items from earlier loads are set again.
     */
    private void SetNoSubmitListData() {
        for (int i = 0; i < mDataList.size(); i++) {
            List<QAQCFormChecklistDealResultBean.ResultBean.FormDataBean.FormListBean> formList = this.mDataList.get(i).getForm_list();
            for (int k = 0; k < formList.size(); k++) {
                // equals is called on the literal, so a null item_type matches nothing instead of
                // throwing.
                if ("T".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("A".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("S".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("D".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("DT".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("F".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("B".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(40);
                } else if ("YN".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(41);
                } else if ("AR".equals(formList.get(k).getItem_type())) {
                    formList.get(k).setItemType(42);
                }
            }
        }
    }

}
