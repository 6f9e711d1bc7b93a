/*
 * Collects uid, token and check_id through setters. With no getters, its values leave the object
 * only through reflective serialization of the private fields.
 */
package com.norsavel.cms.f_safecheck.bean;

/**
 * Request body of the safety check detail (CMSC0603).
 */
public class SafeCheckDetailBean {

    private String uid;
    private String token;
    private String check_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }
}
