/*
 * Holds the signature submit request: the session uid and token plus the server path of a
 * signature image. Each field has a getter and a setter.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC2005 request body (the uploaded signature's server path).
 */
public class AutographSubmitRequestBean {
    private String uid;
    private String token;
    private String signature_path;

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

    public String getSignature_path() {
        return signature_path;
    }

    public void setSignature_path(String signature_path) {
        this.signature_path = signature_path;
    }
}
