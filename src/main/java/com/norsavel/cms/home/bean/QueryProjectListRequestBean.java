/*
 * Holds the uid, token and contractor_id of the project list request together with its paging,
 * where page and pagesize are kept as Strings rather than numbers.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0101 request body.
 */
public class QueryProjectListRequestBean {
    private String uid;
    private String token;
    /**
     * Paging values are text, so the caller converts any number, for example page 1 to "1", before
     * setting them.
     */
    private String page;
    private String pagesize;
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

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }
}
