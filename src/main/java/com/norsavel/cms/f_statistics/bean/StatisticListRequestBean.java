package com.norsavel.cms.f_statistics.bean;

/**
 * Request body of the statistics summary (CMSC9002): uid, token, the date range date..date2 and refer_proid.
 */
public class StatisticListRequestBean {

    private String uid;
    private String token;
    private String date;
    private String date2;
    private String refer_proid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setRefer_proid(String refer_proid) {
        this.refer_proid = refer_proid;
    }
}
