package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the other permits at the same place and time (CMSC0418).
 */
public class QueryPTWTypeRecordListBean {
    private String uid;
    private String token;
    private String apply_id;
    private String program_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }
}
