/*
 * Holds the uid and token of the user plus the project and contractor ids the role is asked for,
 * each through a plain getter and setter and null until set.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0113 request body.
 */
public class QueryProjectRoleRequestBean {
    private String uid;
    private String token;
    private String project_id;
    private String contractor_id;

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

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }
}
