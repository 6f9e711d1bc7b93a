/*
 * Opens a screen sized to 80% of the display height that lists the blocks and regions of a project
 * and lets the user pick some of them. initData reads the project id and the caller's current
 * selection from the intent, then getPTWLock requests the locations. Each location is shown as a
 * block and its secondary region joined by "---". The adapter starts from the caller's selection.
 * Submit returns the selected labels under "list" with result code 4097; Cancel finishes without
 * setting a result.
 */
package com.norsavel.cms.f_ptw.activity;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.f_ptw.adapter.PTWBlockAdapter;
import com.norsavel.cms.f_ptw.bean.PTWLocationListResultBean;
import com.norsavel.cms.home.bean.GeneralRequestBean;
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

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class PTWBlockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Caller's previous selection from the "list" extra; null if the caller did not send one. It
     * seeds the adapter and is returned unchanged if submit happens before the list has loaded.
     */
    private ArrayList<String> SelectedBlockList;
    private String msg;
    private ListView lvBlock;
    private PTWBlockAdapter ptwBlockAdapter;
    /**
     * Display labels in "block---secondary_region" form, filled once by the location query.
     */
    private ArrayList<String> ptwBlockList;

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.location);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        lvBlock = (ListView) findViewById(R.id.lv_block);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ptwBlockList=new ArrayList<>();
        // Shrinks the window from full screen: width wraps the content and height is a fraction of
        // the display height in pixels. For example, a 2000-pixel display gives a height of 1600.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        getWindow().setAttributes(params);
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
        String rootId = getIntent().getStringExtra("rootId");
        SelectedBlockList = getIntent().getStringArrayListExtra("list");
        // rootId is sent as program_id; a missing extra sends null.
        getPTWLock(rootId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // ptwBlockAdapter is only created after a successful load (errno 0 with a result), so
            // the selection comes from that adapter; until then the caller's selection goes back.
            ArrayList<String> selectedBlockList = ptwBlockAdapter == null ? SelectedBlockList : ptwBlockAdapter.getSelectedBlockList();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", selectedBlockList);
            // The caller must check for the literal result code 4097 to read the returned list.
            setResult(4097, intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }
    /**
     * 查看方所
     */
    private void getPTWLock(String rootId) {
        // Closed in parseNetworkResponse or onError.
        showProgressDialog(msg);
        try {

            LoginBean loginBean = (LoginBean) Utils
                    .stringToObject(Preference.getSysparamFromSp("login_bean"));
            GeneralRequestBean generalRequestBean = new GeneralRequestBean();
            generalRequestBean.setUid(loginBean.getUid());
            generalRequestBean.setToken(loginBean.getToken());
            generalRequestBean.setProgram_id(rootId);

            String requestBean = GsonUtil.GsonString(generalRequestBean);

            OkHttpUtils
                    .postString()
                    .url("https://api.example/dbcms/dbapi" + ConstantValue.queryPTWLocation)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(requestBean).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissed before parsing, so a parse failure does not leave the
                            // dialog open.
                            dismissProgressDialog();
                            String string = response.body().string();
                            // An empty result sent as an object is rewritten to an empty array, so
                            // Gson can parse it into the list field. Only the exact text
                            // "result":{} with no spaces is matched. The log below prints the body
                            // before this rewrite.
                            String replace = string.replace("\"result\":{}", "\"result\":[]");
                            Logger.e("CMSC0412-查询区域--返回值", string);
                            PTWLocationListResultBean resultBean = GsonUtil.GsonToBean(replace, PTWLocationListResultBean.class);
                            return resultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            e.printStackTrace();
                            Logger.e("onError", "onError");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            PTWLocationListResultBean resultBean = ((PTWLocationListResultBean) response);
                            try {
                                int current_version = Utils.GetSystemCurrentVersion();
                                // resultBean is not checked for null; a null bean throws here and
                                // reaches the catch below, which shows the generic error toast.
                                // errno 2 opens the login dialog, and any other non-zero errno
                                // shows a toast in the language picked by GetSystemCurrentVersion.
                                if (resultBean.getErrno() == 0) {
                                    if (resultBean.getResult() != null) {
                                        ArrayList<String> strings = new ArrayList<>();
                                        for (int i = 0; i < resultBean.getResult().size(); i++) {
                                            // For example, block "A" with secondary region "North"
                                            // becomes "A---North".
                                            String string = resultBean.getResult().get(i).getBlock() + "---" + resultBean.getResult().get(i).getSecondary_region();
                                            strings.add(string);
                                        }
                                        ptwBlockList.addAll(strings);
                                        // The adapter is created only after a successful load,
                                        // which is why onClick falls back to SelectedBlockList
                                        // while it is still null.
                                        ptwBlockAdapter=new PTWBlockAdapter(ptwBlockList,SelectedBlockList);
                                        lvBlock.setAdapter(ptwBlockAdapter);
                                    }
                                } else if (resultBean.getErrno() == 2) {
                                    Logger.e("resultBean.getErrno() == 2", "" + resultBean.getErrno());
                                    Util.showDialogLogin(PTWBlockActivity.this);
                                } else if (resultBean.getErrno() == 7) {
                                    dismissProgressDialog();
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
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("UnFinished-Unknown Error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ptwblock;
    }
}
