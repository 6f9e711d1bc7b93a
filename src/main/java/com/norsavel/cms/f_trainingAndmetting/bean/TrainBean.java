/*
 * Holds one training row for display: title, contractor name, record time and deal status, all
 * strings. Only getters exist, so no method here assigns the fields.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * One training row (title, contractor, record time, deal status).
 */
public class TrainBean {

    private String title;
    private String contractor_name;
    private String recordTime;
    private String dealStatus;

    public String getTitle() {
        return title;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getDealStatus() {
        return dealStatus;
    }
}
