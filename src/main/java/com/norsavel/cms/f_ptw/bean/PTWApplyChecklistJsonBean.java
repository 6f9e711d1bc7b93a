package com.norsavel.cms.f_ptw.bean;

/**
 * A checklist attached to a permit step: parsed from a step's check_list JSON text, and sent back
 * in the check_list of an approval.
 */
public class PTWApplyChecklistJsonBean {
    private String check_id;
    private String type_name;
    private String type_name_en;

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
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
}
