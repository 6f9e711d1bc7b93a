/*
 * Holds the paging query inputs with no checks. page is an int that stays 0 until set, while
 * pagesize is text. The two paging values therefore have different types and are set separately.
 */
package com.norsavel.cms.f_accident.bean;

/**
 * Request body of the person and device queries of an accident report. page goes out as a number.
 */
public class AccidentRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    /**
     * An int field reads as 0 if never set, so a caller that skips setPage still sends page 0.
     */
    private int page;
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

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
