/*
 * Serializable holder for eleven independent string fields that describe a basic record: title,
 * time, location, involved company, type id and names, accident type and mode, and a form id with
 * its form data. No field is parsed, validated or defaulted, so any of them may be null or hold
 * any text the caller stores. toString prints all eleven in declaration order, each quoted, so a
 * null shows as 'null'.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.io.Serializable;

/**
 * 临时保存基本信息（B和C类别共用）
 */
public class AccidentHandlingBasicTempBean implements Serializable {

    private String title;
    /**
     * The time is kept as plain text, so whatever format the caller supplies is stored unchanged
     * and never checked here.
     */
    private String time;
    private String location;
    private String involve_company;
    private String type_id;
    /**
     * type_name and type_name_en are stored separately, so setting one never updates the other.
     */
    private String type_name;
    private String type_name_en;
    private String acci_type;
    private String acci_mode;
    private String form_id;
    /**
     * form_data is stored as a raw string; this class neither parses it nor checks it against
     * form_id.
     */
    private String form_data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getInvolve_company() {
        return involve_company;
    }

    public void setInvolve_company(String involve_company) {
        this.involve_company = involve_company;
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

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getForm_data() {
        return form_data;
    }

    public void setForm_data(String form_data) {
        this.form_data = form_data;
    }

    /**
     * form_data is included in full, so a large form makes a long string whenever this object is
     * logged.
     */
    @Override
    public String toString() {
        return "AccidentHandlingBasicTempBean{" +
                "title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", location='" + location + '\'' +
                ", involve_company='" + involve_company + '\'' +
                ", type_id='" + type_id + '\'' +
                ", type_name='" + type_name + '\'' +
                ", type_name_en='" + type_name_en + '\'' +
                ", acci_type='" + acci_type + '\'' +
                ", acci_mode='" + acci_mode + '\'' +
                ", form_id='" + form_id + '\'' +
                ", form_data='" + form_data + '\'' +
                '}';
    }
}
