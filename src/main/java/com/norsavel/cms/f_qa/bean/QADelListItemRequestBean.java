/*
 * Holds the three request keys uid, token and check_id as plain strings with getters and setters;
 * no field is checked here, so an unset one stays null.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * Request body of the QA/QC form delete (CMSC1105).
 */
public class QADelListItemRequestBean {
    private String uid;
    private String token;
    private String check_id;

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

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }
}
