/*
 * Holds one inspection condition as package-private strings: its id, a name in two forms, its type
 * id, a remark and a flatStatus, each with a plain getter and setter.
 */
package com.norsavel.cms.f_checklist.bean;

public class RoutineInspectionConditionBean {

    /**
     * condition_id : 2,7,10
     * condition_name : 水电
     * condition_name_en : sdh
     * type_id : 的
     */

    String condition_id;
    /**
     * The fields have no access modifier, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String condition_name;
    String condition_name_en;
    String type_id;
    String remarks;
    /**
     * flatStatus is free text. No allowed values are checked, and null is accepted.
     */
    String flatStatus;

    public String getCondition_id() {
        return condition_id;
    }

    public void setCondition_id(String condition_id) {
        this.condition_id = condition_id;
    }

    public String getCondition_name_en() {
        return condition_name_en;
    }

    public void setCondition_name_en(String condition_name_en) {
        this.condition_name_en = condition_name_en;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCondition_name() {
        return condition_name;
    }

    public void setCondition_name(String condition_name) {
        this.condition_name = condition_name;
    }

    public String getFlatStatus() {
        return flatStatus;
    }

    public void setFlatStatus(String flatStatus) {
        this.flatStatus = flatStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
