/*
 * Holds the uid, token and info text sent to ask for the legend's languages, each with a plain
 * getter and setter and null until set.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0508 request body.
 */
public class QueryLanguageListsRequestBean {
    private String uid;
    private String token;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
