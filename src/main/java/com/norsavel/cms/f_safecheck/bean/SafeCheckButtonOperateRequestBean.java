/*
 * Builds one type-B action's request through setters only, and with no getters the private fields
 * leave the object only through reflective serialization. Fields that are never set stay null, and
 * the caller decides which of description, pic and deal_result each action fills.
 */
package com.norsavel.cms.f_safecheck.bean;

/**
 * Request body of the type-B actions: review (CMSC0613), reply (CMSC0614) and close (CMSC0615).
 */
public class SafeCheckButtonOperateRequestBean {

    private String uid;
    private String token;
    private String check_id;
    private String description;
    private String pic;
    private String deal_result;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDeal_result(String deal_result) {
        this.deal_result = deal_result;
    }
}
