/*
 * Holds the uid, token, project_id and worker_id sent with these requests.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0221 / 0224 / 0225 / 0226 request body.
 */
public class QueryPersonalInformationRequestBean {
    private String uid;
    private String token;
    private String project_id;
    private String worker_id;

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

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * worker_id has a setter but no getter, so once set it can't be read back through this class.
     */
    public void setWorker_id(String worker_id) {
        this.worker_id = worker_id;
    }
}
