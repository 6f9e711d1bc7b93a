/*
 * Handles sign-in. initData first reads the saved session and goes straight to the home screen if
 * that session is marked successful. Otherwise onClick checks the two fields, posts them as JSON
 * and passes the parsed reply to signedIn. signedIn stores a new session and an empty project
 * selection in preferences, then calls openHome, which starts MainActivity and finishes this
 * screen.
 */
package com.norsavel.cms.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.home.bean.ProjectAndPermissionBean;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 登录: the launcher. Signs in with user name and password (CMSC0001), keeps the session in
 * prefs "login_bean" and opens MainActivity; a saved bean with success true goes straight on.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameET;
    private EditText passwordET;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        userNameET = findViewById(R.id.et_user_name);
        passwordET = findViewById(R.id.et_password);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // If reading or decoding the saved bean fails, the exception is caught below and the
            // user simply stays on the sign-in form.
            LoginBean loginBean = Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            if (loginBean != null && loginBean.isSuccess()) {
                openHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        String userName = userNameET.getText().toString().trim();
        String password = passwordET.getText().toString();
        // If either field is empty, a toast is shown and no request is sent. A name made only of
        // spaces counts as empty after the trim.
        if (userName.isEmpty() || password.isEmpty()) {
            showToast(getString(R.string.login_empty));
            return;
        }
        try {
            JSONObject m = new JSONObject();
            m.put("user_name", userName);
            m.put("password", password);
            // The dialog is shown before the request so that both onError and onResponse can
            // dismiss it.
            showProgressDialog(getString(R.string.login_loading));
            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.Login)
                    .content(m.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                            // A body that is not valid JSON makes the JSONObject constructor throw
                            // here.
                            String string = response.body().string();
                            MyLog.loger("CMSC0001--登录--返回", string);
                            return new JSONObject(string);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            Logger.e("CMSC0001--登录--", "" + e);
                            showToast(getString(R.string.login_network_error));
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            dismissProgressDialog();
                            // parseNetworkResponse only ever returns a JSONObject, so this cast
                            // matches it.
                            signedIn((JSONObject) response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signedIn(JSONObject json) {
        try {
            // errno is compared as text, so a numeric 0 and a string "0" both pass. A missing
            // errno gives an empty string and counts as failure.
            if (!"0".equals(json.optString("errno"))) {
                // When GetSystemCurrentVersion returns 0, the errstr_cn field is shown; for any
                // other value, errstr is shown.
                showToast(json.optString(Utils.GetSystemCurrentVersion() == 0 ? "errstr_cn" : "errstr"));
                return;
            }
            // getJSONObject and getString throw if result, uid or token is missing. In that case
            // nothing is saved and the user stays on this screen.
            JSONObject result = json.getJSONObject("result");
            LoginBean loginBean = new LoginBean();
            loginBean.setUid(result.getString("uid"));
            loginBean.setToken(result.getString("token"));
            // initData checks this success flag on the next launch to skip this screen.
            loginBean.setSuccess(true);
            Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
            // An empty project lets MainActivity choose the first project of the drawer.
            ProjectAndPermissionBean project = new ProjectAndPermissionBean();
            project.setProject_id("");
            Preference.saveSysparamsToSp("projectAndPermission", Utils.objectToString(project));
            openHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the sign-in screen from the back stack, so Back from home does not
        // return here.
        finish();
    }
}
