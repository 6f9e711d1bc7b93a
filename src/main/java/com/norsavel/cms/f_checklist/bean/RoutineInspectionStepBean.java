/*
 * Holds one processing step of an inspection record: when and how it was dealt with, by which
 * user, role and contractor, its step number and a remark. Every field is a string with a getter
 * and setter, and toString prints all nine fields.
 */
package com.norsavel.cms.f_checklist.bean;

public class RoutineInspectionStepBean {

    /**
     * deal_time : 17
     * deal_type : 申请
     * remark : 申请原因：
     * step : 1
     */

    private String deal_time;
    /**
     * deal_type is free text, and no allowed values are checked here.
     */
    private String deal_type;
    /**
     * The user is kept both as deal_user_id and as deal_user_name, and neither is derived from the
     * other.
     */
    private String deal_user_id;
    private String remark;
    /**
     * step is stored as a string, so sorting steps by it as text would put 10 before 2. Parse it
     * to a number first when order matters.
     */
    private String step;
    private String deal_user_name;
    /**
     * role_name and role_name_en are separate fields, so setting one leaves the other unchanged.
     */
    private String role_name;
    private String role_name_en;
    private String contractor_name;



    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getDeal_type() {
        return deal_type;
    }

    public void setDeal_type(String deal_type) {
        this.deal_type = deal_type;
    }

    public String getDeal_user_id() {
        return deal_user_id;
    }

    public void setDeal_user_id(String deal_user_id) {
        this.deal_user_id = deal_user_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDeal_user_name() {
        return deal_user_name;
    }

    public void setDeal_user_name(String deal_user_name) {
        this.deal_user_name = deal_user_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_name_en() {
        return role_name_en;
    }

    public void setRole_name_en(String role_name_en) {
        this.role_name_en = role_name_en;
    }


    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    /**
     * String fields are wrapped in single quotes, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "RoutineInspectionStepBean{" +
                "deal_time='" + deal_time + '\'' +
                ", deal_type='" + deal_type + '\'' +
                ", deal_user_id='" + deal_user_id + '\'' +
                ", remark='" + remark + '\'' +
                ", step='" + step + '\'' +
                ", deal_user_name='" + deal_user_name + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_name_en='" + role_name_en + '\'' +
                ", contractor_name='" + contractor_name + '\'' +
                '}';
    }
}
