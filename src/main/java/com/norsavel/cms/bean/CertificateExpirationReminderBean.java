/*
 * Request body with the caller's uid and token, plus a type and the project and contractor ids
 * that narrow the certificate-expiry list. Each field is a plain String that is sent as it was
 * set.
 */
package com.norsavel.cms.bean;

/**
 * Request body of the certificate-expiry lists.
 */
public class CertificateExpirationReminderBean {
    private String uid;
    private String token;
    /**
     * type is passed through as given; this class neither checks it nor gives it a default, so an
     * unset field stays null.
     */
    private String type;
    private String program_id;
    private String contractor_id;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }
}
