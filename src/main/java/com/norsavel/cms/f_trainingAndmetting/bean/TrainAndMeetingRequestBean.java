/*
 * Holds a participant query: the session uid and token, the training id, the root project id and a
 * keyword string. It has setters only, and any field left unset stays null.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * Request body of the meeting participants (CMSC0706).
 */
public class TrainAndMeetingRequestBean {

    private String uid;
    private String token;
    private String training_id;
    private String root_proid;
    private String keywords;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
