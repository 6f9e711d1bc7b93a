/*
 * Request body for the e-mail report. It carries the caller's uid and token, the recipient's name,
 * phone and address, and the root project, contractor and type that choose which report is sent.
 */
package com.norsavel.cms.bean;

/**
 * Request body for sending a report by e-mail.
 */
public class GetEmailUrlRequestBean {
    private String uid;
    private String token;
    private String email_name;
    private String email_phone;
    private String email;
    private String root_proid;
    private String contractor_id;
    private String type;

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

    /**
     * The three recipient fields have setters but no getters, so callers fill them in and this
     * class never reads them back.
     */
    public void setEmail_name(String email_name) {
        this.email_name = email_name;
    }

    public void setEmail_phone(String email_phone) {
        this.email_phone = email_phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
