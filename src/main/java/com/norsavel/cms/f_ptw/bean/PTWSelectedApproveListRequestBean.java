/*
 * Carries the string parameters of an approver-list request: uid, token, moduletype, keywords,
 * root_proid and contractor_id. Each has a plain getter and setter with no checks.
 */
package com.norsavel.cms.f_ptw.bean;

public class PTWSelectedApproveListRequestBean {
    private String uid;
    private String moduletype;
    private String keywords;
    private String token;

    /**
     * The property is named Apply_contractor_id, but the field it reads and writes is named
     * contractor_id.
     */
    public String getApply_contractor_id() {
        return contractor_id;
    }

    public void setApply_contractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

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

    private String root_proid;

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getModuletype() {
        return moduletype;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }
}
