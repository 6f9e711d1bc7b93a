/*
 * Carries the seven String fields of the list request with plain accessors and no checks, so unset
 * fields stay null.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Request body of the accident handling list (CMSC1024).
 */
public class A_H_ListRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    /**
     * status is a free String; this class does not restrict its values.
     */
    private String status;
    /**
     * page and pagesize are Strings, so numeric paging values are converted before setting, e.g.
     * setPage(String.valueOf(2)) and setPagesize(String.valueOf(20)); nothing here checks that
     * they hold digits.
     */
    private String page;
    private String pagesize;
    private String company_type;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }
}
