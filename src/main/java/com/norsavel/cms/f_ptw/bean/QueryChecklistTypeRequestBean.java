/*
 * Holds the four values sent to ask for a module's checklist types; callers fill them one by one
 * through setters, since the class declares no constructor or getter.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the checklist types of a module (CMSC0910).
 */
public class QueryChecklistTypeRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    private String module_type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
