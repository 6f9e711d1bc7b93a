package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the people who act next on a permit (CMSC0419).
 */
public class QueryPTWListNextStepPersonRequestBean {
    private String uid;
    private String token;
    private String apply_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
