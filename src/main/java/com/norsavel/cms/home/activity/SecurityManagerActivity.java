package com.norsavel.cms.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norsavel.cms.base.BaseActivity;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.CmsApplication;
import com.ralvaro.oa1.R;

/**
 * Account security, opened from the Me tab for a result. Signing out here ends the session the
 * same way the Me tab does, opens the sign-in screen and returns result code 2, on which the Me
 * tab closes the home screen.
 */
public class SecurityManagerActivity extends BaseActivity implements View.OnClickListener {

    /** The result code the Me tab answers by finishing the home screen. */
    private static final int RESULT_SIGNED_OUT = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security_manager;
    }

    @Override
    public void initView() {
        CmsApplication.activityList.add(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.security_manager_title);
        ImageView iv_left_menu = (ImageView) findViewById(R.id.title_bar_left_menu);
        iv_left_menu.setVisibility(View.VISIBLE);
        iv_left_menu.setOnClickListener(this);

        TextView tv_sign_out = (TextView) findViewById(R.id.tv_sign_out);
        tv_sign_out.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_menu) {
            finish();
        } else if (v.getId() == R.id.tv_sign_out) {
            signOut();
        }
    }

    /**
     * Clears the session as the Me tab's sign-out does: copy flags reset, login_bean kept with
     * success false, the chosen project cleared and the push alias removed.
     */
    private void signOut() {
        Config.TBM_COPY_TAG = false;
        Config.PTW_COPY_TAG = false;
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            loginBean.setSuccess(false);
            boolean isSaveSP = Preference.saveSysparamsToSp("login_bean", Utils.objectToString(loginBean));
            Logger.e("b===", isSaveSP + "");
            Preference.clearSp(this, "projectAndPermission");
            JPushInterface.deleteAlias(this, Integer.parseInt(userInfoBean.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(new Intent(this, LoginActivity.class));
        setResult(RESULT_SIGNED_OUT);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmsApplication.activityList.remove(this);
    }
}
