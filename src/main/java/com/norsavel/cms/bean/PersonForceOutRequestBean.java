/*
 * Request body that names the caller by uid and token, the project in program_id and the member in
 * user_id. All four fields are plain Strings sent as set.
 */
package com.norsavel.cms.bean;

/**
 * CMSC0219 request body: force a member out of a project.
 */
public class PersonForceOutRequestBean {
    private String uid;
    private String token;
    private String program_id;
    /**
     * user_id is the member to be removed; it is separate from uid, which names the caller that
     * sends the request.
     */
    private String user_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
