/*
 * Collects one statistics request through setters only. The private fields leave the object only
 * by reflective serialization, and any field not set stays null.
 */
package com.norsavel.cms.f_statistics.bean;

/**
 * Request body of one module's statistics (CMSC9003).
 */
public class StatisticHavePersonRequestBean {

    private String uid;
    private String token;
    /**
     * Dates are sent exactly as the caller formats them, and nothing here checks the format or
     * that start_date comes before end_date.
     */
    private String start_date;
    private String end_date;
    private String contractor_id;
    private String type;
    private String refer_proid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRefer_proid(String refer_proid) {
        this.refer_proid = refer_proid;
    }
}
