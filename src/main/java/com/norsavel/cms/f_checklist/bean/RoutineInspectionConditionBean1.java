/*
 * Carries the same condition id, type id, remark and flatStatus as RoutineInspectionConditionBean,
 * but without the two name fields. All are package-private strings with getters and setters.
 */
package com.norsavel.cms.f_checklist.bean;

public class RoutineInspectionConditionBean1 {

    /**
     * condition_id : 2,7,10
     * remarks : fbdfdsfdsfsff
     * type_id : 的
     */

    String condition_id;
    /**
     * Stored as text with no checks, so any value, including null, is accepted.
     */
    String flatStatus;
    String remarks;
    String type_id;

    public String getCondition_id() {
        return condition_id;
    }

    public void setCondition_id(String condition_id) {
        this.condition_id = condition_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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
