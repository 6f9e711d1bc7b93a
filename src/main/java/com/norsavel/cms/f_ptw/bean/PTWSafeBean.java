/*
 * Holds one safety condition as four strings (conditionId, conditionNameCn, conditionNameEn and
 * checkPos), each with a plain getter and setter.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class shape, so
 * changing the fields can stop earlier serialized instances from being read.
 */
public class PTWSafeBean implements Serializable {
    String conditionId;
    String conditionNameCn;
    String conditionNameEn;
    String checkPos;

    public String getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(String checkPos) {
        this.checkPos = checkPos;
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionNameCn() {
        return conditionNameCn;
    }

    public void setConditionNameCn(String conditionNameCn) {
        this.conditionNameCn = conditionNameCn;
    }

    public String getConditionNameEn() {
        return conditionNameEn;
    }

    public void setConditionNameEn(String conditionNameEn) {
        this.conditionNameEn = conditionNameEn;
    }

    /**
     * Prints all four fields in one line; null fields show as "null".
     */
    @Override
    public String toString() {
        return "PTWSafeBean [conditionId=" + conditionId + ", conditionNameCn="
                + conditionNameCn + ", conditionNameEn=" + conditionNameEn
                + ", checkPos=" + checkPos + "]";
    }

}
