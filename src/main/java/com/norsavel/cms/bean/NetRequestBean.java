/*
 * Three-string request body holding the caller's uid and token and the root project id. Each
 * getter returns exactly what was set, or null if nothing was.
 */
package com.norsavel.cms.bean;

/**
 * Request body {uid, token, root_proid}.
 */
public class NetRequestBean {
    private String uid;
    private String token;
    private String root_proid;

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

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }
}
