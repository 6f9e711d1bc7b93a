/*
 * Carries the three String fields of the group query, uid, token and form_id, with plain accessors
 * and no checks.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Request body of the form group query (CMSC9103).
 */
public class A_H_GroupListRequestBean {
    private String uid;
    private String token;
    /**
     * form_id has the same name and type as in A_H_ListResultBean.ResultBean, so a list row's
     * value can be passed straight in.
     */
    private String form_id;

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

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }
}
