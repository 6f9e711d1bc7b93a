/*
 * Holds the health submission for one meeting: the user's uid and token, the meeting_id it belongs
 * to, the start and end health values, a free-text remark and an info string.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0506 request body: health status at the start and end of a TBM.
 */
public class TBMSubmitTemperatureRequestBean {
    private String uid;
    private String token;
    private String meeting_id;
    /**
     * health_start and health_end are Strings, so the values are passed as text and nothing here
     * checks them against the legend's health ids.
     */
    private String health_start;
    private String health_end;
    /**
     * The remark is free text and may be left null.
     */
    private String health_remark;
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

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getHealth_start() {
        return health_start;
    }

    public void setHealth_start(String health_start) {
        this.health_start = health_start;
    }

    public String getHealth_end() {
        return health_end;
    }

    public void setHealth_end(String health_end) {
        this.health_end = health_end;
    }

    public String getHealth_remark() {
        return health_remark;
    }

    public void setHealth_remark(String health_remark) {
        this.health_remark = health_remark;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
