/*
 * Carries the four String fields of the delete request, uid, token, root_proid and apply_id, with
 * plain accessors and no checks, so unset fields stay null.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Request body of the accident handling delete (CMSC1023).
 */
public class A_H_DelListItemRequestBean {
    private String uid;
    private String token;
    private String root_proid;
    /**
     * apply_id has the same name and type as in A_H_ListResultBean.ResultBean, so a list row's
     * value can be passed here unchanged.
     */
    private String apply_id;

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

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
