/*
 * Carries the session pair, uid and token, the project id and two accident filters, all as text
 * with no checks, so any field left unset stays null.
 */
package com.norsavel.cms.f_accident.bean;

/**
 * Request body of the accident type query (CMSC1011).
 */
public class AccidentTypeRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    /**
     * Both filters are passed through exactly as given, and nothing here restricts their values.
     */
    private String acci_mode;
    private String acci_type;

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

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getAcci_mode() {
        return acci_mode;
    }

    public void setAcci_mode(String acci_mode) {
        this.acci_mode = acci_mode;
    }

    public String getAcci_type() {
        return acci_type;
    }

    public void setAcci_type(String acci_type) {
        this.acci_type = acci_type;
    }
}
