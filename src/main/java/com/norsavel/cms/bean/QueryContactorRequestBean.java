/*
 * Plain holder with a getter and setter for each of its three string fields; it checks and derives
 * nothing.
 */
package com.norsavel.cms.bean;

/**
 * CMSC0104 request body {uid, token, program_id}.
 */
public class QueryContactorRequestBean {
    /**
     * Each field stays null until its setter runs, since no constructor fills them.
     */
    private String uid;
    private String token;
    private String program_id;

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
}
