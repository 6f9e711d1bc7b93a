/*
 * Carries the filters and paging of a list request as nine text fields, all null until set. Two
 * callers share it, each filling only its own subset, so the class itself requires no field.
 */
package com.norsavel.cms.f_accident.bean;

/**
 * Request body of the accident list (CMSC1002). The TBM list sends the same bean with refer_proid,
 * apply_date, contractor_id and status; Gson leaves out the fields a caller does not set.
 */
public class AccidentApplyListRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    /**
     * page and pagesize are strings, so a caller passes numbers as text, for example page "1" and
     * pagesize "20"; nothing here checks that they parse or are positive.
     */
    private String page;
    private String pagesize;
    private String refer_proid;
    /**
     * apply_date is text in whatever format the caller uses; it is not parsed here.
     */
    private String apply_date;
    private String contractor_id;
    private String status;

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

    public String getRefer_proid() {
        return refer_proid;
    }

    public void setRefer_proid(String refer_proid) {
        this.refer_proid = refer_proid;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
