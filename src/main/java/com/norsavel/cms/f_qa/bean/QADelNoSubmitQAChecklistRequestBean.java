/*
 * Holds the request keys uid, token, data_id, check_id and project_id as plain strings behind
 * getters and setters, with no checks, so any unset key stays null.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * Request body of the delete of an unsubmitted checklist (CMSC1135).
 */
public class QADelNoSubmitQAChecklistRequestBean {
    private String uid;
    private String token;
    /**
     * data_id and check_id are separate fields; setting one leaves the other untouched, and null
     * if it was never set.
     */
    private String data_id;
    private String check_id;
    private String project_id;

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

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
