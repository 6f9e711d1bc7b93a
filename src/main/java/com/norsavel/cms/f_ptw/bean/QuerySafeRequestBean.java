package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the safety conditions of a permit type (CMSC0409).
 */
public class QuerySafeRequestBean {
    private String uid;
    private String token;
    private String type_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
