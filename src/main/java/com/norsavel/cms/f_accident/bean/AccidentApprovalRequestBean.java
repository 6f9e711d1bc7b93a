/*
 * Holds the five approval fields as plain text, with getters and setters and no checks, so any
 * field left unset stays null.
 */
package com.norsavel.cms.f_accident.bean;

/**
 * Request body of the accident approval. deal_result "1" approves, "2" rejects with remark.
 */
public class AccidentApprovalRequestBean {
    private String uid;
    private String token;
    private String apply_id;
    /**
     * Typed as text, so the code is held as the string "1" or "2" rather than a number; nothing
     * here limits it to those two values.
     */
    private String deal_result;
    private String remark;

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

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getDeal_result() {
        return deal_result;
    }

    public void setDeal_result(String deal_result) {
        this.deal_result = deal_result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
