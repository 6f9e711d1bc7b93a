/*
 * Holds the TBM list request: the user's uid and token, the project id, an info string and the
 * paging values page and pagesize.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0505 request body.
 */
public class QueryTBMInfoListRequestBean {
    private String uid;
    private String token;
    private String project_id;
    private String info;
    /**
     * page and pagesize are Strings, so any number is turned into text before it is set; for
     * example a pagesize of 20 becomes "20".
     */
    private String page;
    private String pagesize;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
