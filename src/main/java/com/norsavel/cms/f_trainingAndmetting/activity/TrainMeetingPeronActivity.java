/*
 * Lets the user pick meeting participants. The caller passes the people already chosen, under
 * "TMPersonList", plus a project id and a training id. The server's participant list is then
 * fetched with the stored uid and token, and the callback appends it to tmPersonList_1 and
 * notifies the adapter, which was built over both lists. Submit collects the adapter's data, keeps
 * one entry per user id, and returns it under "list" with result code 4097. initView must create
 * both lists before initData builds the adapter.
 */
package com.norsavel.cms.f_trainingAndmetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.MeetingPeronResultBean;
import com.norsavel.cms.f_tbm.adapter.TMExpandableAdapter;
import com.norsavel.cms.f_trainingAndmetting.bean.TrainAndMeetingRequestBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.norsavel.lib_commons.view.CustomExpandableListView;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class TrainMeetingPeronActivity extends BaseActivity implements View.OnClickListener {
    private CustomExpandableListView PersonList;
    private TMExpandableAdapter tmAdapter;
    /**
     * tmPersonList_1 receives the server's results and tmPersonList_3 holds the caller's list.
     * Both are given to TMExpandableAdapter.
     */
    private ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList_1;
    private ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList_3;
    private EditText mEtKeywordsName;
    /**
     * Progress-dialog text. Both branches in initData set the same string.
     */
    private String msg;

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        PersonList = findViewById(R.id.person_list);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_submit = findViewById(R.id.btn_submit);
        mEtKeywordsName = findViewById(R.id.et_keywords_name);
        TextView tv_search = findViewById(R.id.tv_search);

        tv_search.setOnClickListener(this);
        tv_title.setText(R.string.participants);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        tmPersonList_1 = new ArrayList<>();
        tmPersonList_3 = new ArrayList<>();
    }

    @Override
    public void initData() {
        if (Utils.GetSystemCurrentVersion() == 0) {
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }
        // getBundle fills tmPersonList_3 at once. The server list arrives later through the
        // callback, which uses tmAdapter, so the adapter is created straight after the request is
        // started.
        getBundle();
        tmAdapter = new TMExpandableAdapter(tmPersonList_1, tmPersonList_3);
        PersonList.setGroupIndicator(null);
        PersonList.setAdapter(tmAdapter);
    }

    private void getBundle() {
        //接受bundle传递的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //接收bundle里存储的arraylist的值
            ArrayList<MeetingPeronResultBean.ResultBean> tmPersonList = bundle.getParcelableArrayList("TMPersonList");
            tmPersonList_3.addAll(tmPersonList);
            QueryMeetingPerson(bundle.getString("rootProid"), bundle.getString("trainId"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_submit) {
            ArrayList<MeetingPeronResultBean.ResultBean> data2 = new ArrayList<>();
            Logger.e("btn 返回的数据=", data2.toString());
            data2.addAll(this.tmAdapter.getData());
            Logger.e("data2", "" + data2.size());
            // drop entries with a duplicate user id
            for (int i = 0; i < data2.size() - 1; i++) {
                for (int j = data2.size() - 1; j > i; j--) {
                    if (data2.get(j).getUser_id().equals(data2.get(i).getUser_id())) {
                        data2.remove(data2.get(j));
                    }
                }
            }
            Logger.e("data2", "" + data2.size());
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", data2);
            // Result code 4097 is what the calling screen must check for before it reads "list".
            this.setResult(4097, intent);
            finish();
        } else if (id == R.id.tv_search) {
            String keywordsName = mEtKeywordsName.getText().toString();
            // An empty keyword only shows a hint toast and returns.
            if (TextUtils.isEmpty(keywordsName)) {
                showToast(getResources().getString(R.string.a_h_add_custom_name_hint));
                return;
            }
        }
    }

    public void QueryMeetingPerson(String rootProid, String trainId) {
        // The dialog is dismissed in parseNetworkResponse, in onError, or in the catch below if
        // building the request fails.
        Utils.showProgressDialog(this, msg);
        String url = "https://cms.example/dbcms/dbapi" + ConstantValue.queryMeetingPerson;
        try {
            // If the login bean cannot be read, the catch closes the dialog and no request is
            // sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            TrainAndMeetingRequestBean bean = new TrainAndMeetingRequestBean();
            bean.setUid(loginBean.getUid());
            bean.setToken(loginBean.getToken());
            bean.setTraining_id(trainId);
            bean.setRoot_proid(rootProid);
            String json = GsonUtil.GsonString(bean);
            Logger.e("CMSC0706--开会人员--上传参数", json);

            OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json)
                    .build()
                    .execute(new QueryMeetingPersonCallback());
        } catch (Exception e) {
            Utils.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_train_meeting_peron;
    }

    /**
     * parseNetworkResponse turns the body into a MeetingPeronResultBean, and its return value is
     * what onResponse receives as an Object.
     */
    public class QueryMeetingPersonCallback extends Callback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Utils.dismissProgressDialog();
            Logger.e("onError", e.getMessage());
        }

        @Override
        public void onResponse(Object response, int id) {
            MeetingPeronResultBean meetingPeronResultBean = (MeetingPeronResultBean) response;
            if (meetingPeronResultBean != null) {
                // errno 0 means success and the results are appended. Any other code shows the
                // server's errstr_cn text, and a null bean shows the no-data toast.
                if (meetingPeronResultBean.getErrno() == 0) {
                    tmPersonList_1.addAll(meetingPeronResultBean.getResult());
                    tmAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toastStr(TrainMeetingPeronActivity.this, meetingPeronResultBean.getErrstr_cn());
                }
            } else {
                ToastUtils.toastNoData(TrainMeetingPeronActivity.this);
            }
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Dismissing before parsing closes the dialog even if reading the body or parsing the
            // JSON throws.
            Utils.dismissProgressDialog();
            String result = response.body().string();
            Logger.e("CMSC0706--开会人员--返回参数", result);
            MeetingPeronResultBean bean = GsonUtil.GsonToBean(result, MeetingPeronResultBean.class);
            return bean;
        }
    }
}
