/*
 * Holds the uid, token, versionCode and device_info sent when asking for the signed-in user.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0003 request body.
 */
public class QueryUserInfoRequestBean {
    private String uid;
    private String token;
    private String versionCode;
    private String device_info;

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

    /**
     * versionCode and device_info have setters but no getters, so they can be set but not read
     * back through this class.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }
}
