/*
 * Carries the three String fields of the detail request, uid, token and apply_id, with plain
 * accessors and no checks, so unset fields stay null.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Request body of the accident handling detail (CMSC1025).
 */
public class A_H_DetailsRequestBean {
    private String uid;
    private String token;
    /**
     * apply_id matches the field of the same name and type in A_H_ListResultBean.ResultBean, so a
     * list row's value can be passed across as is.
     */
    private String apply_id;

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

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
