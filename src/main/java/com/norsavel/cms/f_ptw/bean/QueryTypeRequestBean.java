package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the permit type list (CMSC0406) on the apply screen.
 */
public class QueryTypeRequestBean {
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
