package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the conditions of one checklist type (CMSC0907).
 */
public class PTWApplyChecklistConditionRequestBean {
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
