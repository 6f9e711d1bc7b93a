/*
 * Holds the caller's uid and token, a program_id and a deal_type, all strings that start null.
 */
package com.norsavel.cms.f_resources.bean;

/**
 * CMSC0223 / CMSC0320 request body.
 */
public class QueryAdmissionMemberRequestBean {
    private String uid;
    private String token;
    /**
     * program_id uses the same key name as QueryAlreadyAdmissionDeviceListRequestBean.
     */
    private String program_id;
    /**
     * deal_type is free text; this class places no limit on its value.
     */
    private String deal_type;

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

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getDeal_type() {
        return deal_type;
    }

    public void setDeal_type(String deal_type) {
        this.deal_type = deal_type;
    }
}
