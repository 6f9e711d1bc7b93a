/*
 * Holds the detail of one routine inspection check as plain string fields plus three lists:
 * conditions, processing steps and work locations. It has no logic beyond getters, setters and a
 * toString that prints every field, nested lists included. The condition list can be reached
 * through two getter/setter pairs that read and write the same field.
 */
package com.norsavel.cms.f_checklist.bean;

import com.norsavel.cms.f_ptw.bean.PTWLockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is validated or defaulted. Every field stays null until its setter is called, and every
 * setter accepts null.
 */
public class RoutineInspectionChecklDetailBean {

    /**
     * Stored exactly as given, with no format or length checks.
     */
    private String address;
    //申请时间
    private String applyTime;
    /**
     * The applying user is kept both as an id and as the display name in applyUserName. Setting
     * one does not change the other.
     */
    private String applyUserId;
    private String applyUserName;
    private String checkId;
    /**
     * Contractor id and contractor name are independent fields, so the caller must set both to
     * keep them matching.
     */
    private String contractorId;
    private String contractorName;
    /**
     * Device id and device name are likewise separate and not derived from each other.
     */
    private String deviceId;
    private String deviceName;
    private String power;
    private String remark;
    /**
     * rootProid and rootProname form another id/name pair, stored and set independently.
     */
    private String rootProid;
    private String rootProname;
    /**
     * status is kept as text, so any comparison against it is a string comparison, not a numeric
     * one.
     */
    private String status;
    /**
     * typeId goes with two names, typeName and typeNameEn, which are stored separately and not
     * kept in step.
     */
    private String typeId;
    private String typeName;
    private String typeNameEn;
    /**
     * Also read and written by getRoutineInspectionDeviceListBeanList and
     * setRoutineInspectionDeviceListBeanList, so each pair sees the other's changes.
     */
    private List<RoutineInspectionConditionBean> routineInspectionConditionBeanList;
    private List<RoutineInspectionStepBean> routineInspectionStepBeanList;
    /**
     * Declared as ArrayList rather than List, so its setter only accepts an ArrayList.
     */
    private ArrayList<PTWLockBean> workLocationList;
    // 检查备注
    private String check_remark;

    //图片
    private String pic;

    /**
     * Free text. No set of allowed values is checked here.
     */
    private String check_kind;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCheck_remark() {
        return check_remark;
    }

    public void setCheck_remark(String check_remark) {
        this.check_remark = check_remark;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean.
     */
    public ArrayList<PTWLockBean> getWorkLocationList() {
        return workLocationList;
    }

    public void setWorkLocationList(ArrayList<PTWLockBean> workLocationList) {
        this.workLocationList = workLocationList;
    }

    /**
     * Returns the same list object that getRoutineInspectionDeviceListBeanList returns.
     */
    public List<RoutineInspectionConditionBean> getRoutineInspectionConditionBeanList() {
        return routineInspectionConditionBeanList;
    }

    public void setRoutineInspectionConditionBeanList(List<RoutineInspectionConditionBean> routineInspectionConditionBeanList) {
        this.routineInspectionConditionBeanList = routineInspectionConditionBeanList;
    }

    public List<RoutineInspectionStepBean> getRoutineInspectionStepBeanList() {
        return routineInspectionStepBeanList;
    }

    public void setRoutineInspectionStepBeanList(List<RoutineInspectionStepBean> routineInspectionStepBeanList) {
        this.routineInspectionStepBeanList = routineInspectionStepBeanList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }


    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getRootProname() {
        return rootProname;
    }

    public void setRootProname(String rootProname) {
        this.rootProname = rootProname;
    }

    public String getRootProid() {
        return rootProid;
    }

    public void setRootProid(String rootProid) {
        this.rootProid = rootProid;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    /**
     * Returns the condition list field, the very object getRoutineInspectionConditionBeanList
     * returns.
     */
    public List<RoutineInspectionConditionBean> getRoutineInspectionDeviceListBeanList() {
        return routineInspectionConditionBeanList;
    }

    /**
     * Replaces the condition list field, so it overrides any list set through
     * setRoutineInspectionConditionBeanList and the reverse. Whichever call runs last wins.
     */
    public void setRoutineInspectionDeviceListBeanList(List<RoutineInspectionConditionBean> routineInspectionConditionBeanList) {
        this.routineInspectionConditionBeanList = routineInspectionConditionBeanList;
    }

    public String getCheck_kind() {
        return check_kind;
    }

    public void setCheck_kind(String check_kind) {
        this.check_kind = check_kind;
    }

    /**
     * Builds one line holding every field. String fields are wrapped in single quotes, and a null
     * prints as null. Lists print through their own toString, so step entries show their fields,
     * while condition entries, which override no toString, show the default Object form.
     */
    @Override
    public String toString() {
        return "RoutineInspectionChecklDetailBean{" +
                "address='" + address + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", applyUserId='" + applyUserId + '\'' +
                ", applyUserName='" + applyUserName + '\'' +
                ", checkId='" + checkId + '\'' +
                ", contractorId='" + contractorId + '\'' +
                ", contractorName='" + contractorName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", power='" + power + '\'' +
                ", remark='" + remark + '\'' +
                ", rootProid='" + rootProid + '\'' +
                ", rootProname='" + rootProname + '\'' +
                ", status='" + status + '\'' +
                ", typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", typeNameEn='" + typeNameEn + '\'' +
                ", routineInspectionConditionBeanList=" + routineInspectionConditionBeanList +
                ", routineInspectionStepBeanList=" + routineInspectionStepBeanList +
                ", workLocationList=" + workLocationList +
                ", check_remark='" + check_remark + '\'' +
                ", pic='" + pic + '\'' +
                ", check_kind='" + check_kind + '\'' +
                '}';
    }
}
