/*
 * Carries the query for a project's work locations: the caller's uid and token and a program id,
 * set through setters with no getters.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of a project's work locations (CMSC0412).
 */
public class PTWLocationListRequestBean {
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
