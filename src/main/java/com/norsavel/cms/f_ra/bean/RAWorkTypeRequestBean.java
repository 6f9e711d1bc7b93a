package com.norsavel.cms.f_ra.bean;

/**
 * Request body of the RA work type query (ConstantValue.RAQueryWorkType): uid and token.
 */
public class RAWorkTypeRequestBean {

    private String uid;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
