/*
 * Collects what a training/meeting submit sends: the session uid and token, the training id, and
 * the device position as latitude and longitude strings. It has setters only, and the shown code
 * never reads the values back.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * Request body of the training/meeting submit (ConstantValue.TrainingSubmit).
 */
public class TraingingSubmitRequestBean {

    private String uid;
    private String token;
    private String latitude;
    private String longitude;
    private String training_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }
}
