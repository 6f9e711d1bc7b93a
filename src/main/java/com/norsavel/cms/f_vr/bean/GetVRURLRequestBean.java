package com.norsavel.cms.f_vr.bean;

/**
 * Request body of the VR link query (ConstantValue.getVRURL): uid, token and project_id.
 */
public class GetVRURLRequestBean {

    private String uid;
    private String token;
    private String project_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
