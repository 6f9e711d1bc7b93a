/*
 * Carries the chosen project's identifiers and its mode settings as one mutable object, so the
 * whole set can be stored and read back together. Every value, the modes included, is a String, so
 * callers compare text rather than booleans, and any field not yet set reads as null. Each field
 * has one getter and one setter that store and return the reference unchanged.
 */
package com.norsavel.cms.home.bean;

import java.io.Serializable;

/**
 * 当前项目及其设置: the project chosen in the drawer (project_id = root_proid, name, contractor,
 * app_id, is_lite) and its modes from CMSC0111. Kept in prefs "projectAndPermission" as
 * Utils.objectToString(this).
 */
public class ProjectAndPermissionBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or renaming a field changes it, and an instance serialized before such a
     * change may fail to deserialize.
     */
    private String project_id;
    private String project_name;
    private String contractor_id;
    private String app_id;
    private String is_lite;
    /**
     * Every mode value from here down is held as text; a null means it was never set, and callers
     * must tell that apart from an empty or other value.
     */
    private String tbm_mode;
    private String ptw_mode;
    private String tbm_declare;
    private String location_require;
    private String acci_mode;
    private String ins_mode;
    private String train_mode;
    private String camera_only;
    private String ptw_assess_photo;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * is_lite is a String too, not a boolean, and its getter returns null until setIs_lite runs.
     */
    public String getIs_lite() {
        return is_lite;
    }

    public void setIs_lite(String is_lite) {
        this.is_lite = is_lite;
    }

    public String getTbm_mode() {
        return tbm_mode;
    }

    public void setTbm_mode(String tbm_mode) {
        this.tbm_mode = tbm_mode;
    }

    public String getPtw_mode() {
        return ptw_mode;
    }

    public void setPtw_mode(String ptw_mode) {
        this.ptw_mode = ptw_mode;
    }

    public String getTbm_declare() {
        return tbm_declare;
    }

    public void setTbm_declare(String tbm_declare) {
        this.tbm_declare = tbm_declare;
    }

    public String getLocation_require() {
        return location_require;
    }

    public void setLocation_require(String location_require) {
        this.location_require = location_require;
    }

    public String getAcci_mode() {
        return acci_mode;
    }

    public void setAcci_mode(String acci_mode) {
        this.acci_mode = acci_mode;
    }

    public String getIns_mode() {
        return ins_mode;
    }

    public void setIns_mode(String ins_mode) {
        this.ins_mode = ins_mode;
    }

    public String getTrain_mode() {
        return train_mode;
    }

    public void setTrain_mode(String train_mode) {
        this.train_mode = train_mode;
    }

    public String getCamera_only() {
        return camera_only;
    }

    public void setCamera_only(String camera_only) {
        this.camera_only = camera_only;
    }

    public String getPtw_assess_photo() {
        return ptw_assess_photo;
    }

    public void setPtw_assess_photo(String ptw_assess_photo) {
        this.ptw_assess_photo = ptw_assess_photo;
    }
}
