/*
 * Holds the parameters of the form item query as seven String fields, each with a plain getter and
 * setter and no validation, so any field that is never set stays null. As in every request bean of
 * this package, uid and token come first, followed by the query keys.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Request body of the form item query (CMSC9104).
 */
public class A_H_ChildItemRequestBean {
    private String uid;
    private String token;
    private String form_id;
    private String item_group;
    private String item_id;
    private String apply_id;
    /**
     * item_value_flag is text rather than a boolean, so a caller passes its flag as a String
     * value; it stays null if never set.
     */
    private String item_value_flag;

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

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getItem_group() {
        return item_group;
    }

    public void setItem_group(String item_group) {
        this.item_group = item_group;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getItem_value_flag() {
        return item_value_flag;
    }

    public void setItem_value_flag(String item_value_flag) {
        this.item_value_flag = item_value_flag;
    }
}
