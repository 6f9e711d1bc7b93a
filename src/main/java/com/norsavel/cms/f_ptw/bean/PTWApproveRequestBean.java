/*
 * Carries the query for a project's approvers: the caller's uid and token, the root project id, a
 * module type and keywords. It has setters only, so its values can be read back only by reflection
 * on the private fields.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the approvers of a project (CMSC0411).
 */
public class PTWApproveRequestBean {
    /**
     * Field names are what a reflection-based reader sees, so renaming one changes that key.
     */
    private String uid;
    private String token;
    private String root_proid;
    private String moduletype;
    private String keywords;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
