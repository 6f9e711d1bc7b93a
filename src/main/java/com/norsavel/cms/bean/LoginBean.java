package com.norsavel.cms.bean;

import java.io.Serializable;

/**
 * 登录信息: kept in prefs "login_bean" as Utils.objectToString(this).
 * success is true while signed in; sign-out sets it false and saves the bean again.
 */
public class LoginBean implements Serializable {
    private String uid;
    private String token;
    private boolean success;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
