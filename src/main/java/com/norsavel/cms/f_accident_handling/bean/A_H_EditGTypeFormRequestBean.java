/*
 * Carries the same create/edit request as A_H_CreateFormRequestBean, with the same String fields
 * minus company_type, no staff_list, and form_data typed as a list of A_H_G_TypeEditBean. Because
 * the field lists differ, a G-type item's request cannot reuse the other bean: each shared field
 * must be set on this one separately. It nests its own AccidentInfoBean holding location and time.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.util.List;

/**
 * Request body of CMSC1021 as sent by a G-type item: form_data carries the repeated sub-forms.
 */
public class A_H_EditGTypeFormRequestBean {
    private String uid;
    private String token;
    private String apply_id;
    private String root_proid;
    private String title;
    private String apply_contractor_id;
    private String apply_contractor_name;
    private String type_id;
    private String type_name;
    private String type_name_en;
    private String involve_company;
    private String acci_type;
    private String acci_mode;
    private AccidentInfoBean accident_info;
    /**
     * form_id has the same name and type as in A_H_GroupListRequestBean and
     * A_H_ChildItemRequestBean, so one value can feed all three.
     */
    private String form_id;
    /**
     * form_data is stored as the caller's list, not a copy, so later changes to that list show up
     * in the request; it stays null if never set.
     */
    private List<A_H_G_TypeEditBean> form_data;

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

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApply_contractor_id() {
        return apply_contractor_id;
    }

    public void setApply_contractor_id(String apply_contractor_id) {
        this.apply_contractor_id = apply_contractor_id;
    }

    public String getApply_contractor_name() {
        return apply_contractor_name;
    }

    public void setApply_contractor_name(String apply_contractor_name) {
        this.apply_contractor_name = apply_contractor_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name_en() {
        return type_name_en;
    }

    public void setType_name_en(String type_name_en) {
        this.type_name_en = type_name_en;
    }

    public String getInvolve_company() {
        return involve_company;
    }

    public void setInvolve_company(String involve_company) {
        this.involve_company = involve_company;
    }

    public String getAcci_type() {
        return acci_type;
    }

    public void setAcci_type(String acci_type) {
        this.acci_type = acci_type;
    }

    public String getAcci_mode() {
        return acci_mode;
    }

    public void setAcci_mode(String acci_mode) {
        this.acci_mode = acci_mode;
    }

    public AccidentInfoBean getAccident_info() {
        return accident_info;
    }

    public void setAccident_info(AccidentInfoBean accident_info) {
        this.accident_info = accident_info;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public List<A_H_G_TypeEditBean> getForm_data() {
        return form_data;
    }

    public void setForm_data(List<A_H_G_TypeEditBean> form_data) {
        this.form_data = form_data;
    }

    /**
     * This AccidentInfoBean shares its shape with the one in A_H_CreateFormRequestBean but is a
     * separate class, so values are moved between them through the getters and setters, e.g.
     * setLocation(other.getLocation()).
     */
    public static class AccidentInfoBean {
        private String location;
        private String time;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
