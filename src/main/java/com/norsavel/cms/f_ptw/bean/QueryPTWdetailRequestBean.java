/*
 * Holds the four values of a detail request: the caller's identity, the permit's apply_id and a
 * moduletype, each set through its own setter and null until then.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of one permit's details (CMSC0403).
 */
public class QueryPTWdetailRequestBean {
    private String uid;
    private String token;
    private String apply_id;
    private String moduletype;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }
}
