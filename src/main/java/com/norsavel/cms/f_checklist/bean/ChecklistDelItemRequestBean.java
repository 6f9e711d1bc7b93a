/*
 * Holds the session pair uid and token, plus root_proid and the check_id of the draft. With
 * setters only, the fields are read back solely by reflection when the body is serialized.
 */
package com.norsavel.cms.f_checklist.bean;

/**
 * Request body of the checklist draft delete (CMSC0913).
 */
public class ChecklistDelItemRequestBean {

    private String uid;
    private String token;
    private String root_proid;
    private String check_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }
}
