package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the D-type permit statuses of a project (CMSC0435).
 */
public class QueryD_TypeActionListRequestBean {
    private String uid;
    private String token;
    private String program_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }
}
