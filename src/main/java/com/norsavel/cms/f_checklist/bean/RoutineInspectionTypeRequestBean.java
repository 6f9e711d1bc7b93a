/*
 * The smallest query body: only the session pair and the project root_proid, set once and read
 * back only by serialization.
 */
package com.norsavel.cms.f_checklist.bean;

/**
 * Request body of the checklist types (CMSC0909).
 */
public class RoutineInspectionTypeRequestBean {

    private String uid;
    private String token;
    private String root_proid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }
}
