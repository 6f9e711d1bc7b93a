/*
 * Holds one entry of the check-sheet list as twelve string fields with matching getters and
 * setters. No value is parsed, checked or converted, so ids, status, deadline and times all stay
 * exactly as the text that was stored.
 */
package com.norsavel.cms.f_safecheck.bean;

/**
 * 检查单列表bean   Check sheet list
 */
public class SafeListBean {
    /**
     * These fields have no access modifier, so any class in this package can read or change them
     * directly without going through the accessors.
     */
    String checkId;   //检查表Id   CheckId
    String checkTitle;//检查表标题  checkTitle
    String personInChargeId;//负责人Id
    String contractorId;//承包商公司Id
    String safetyLevel;//安全完源
    /**
     * Kept as text; nothing in this class turns it into a date or a duration.
     */
    String stipulationTime;//期限
    String status;//状态
    /**
     * A single string covers both times, and this class does no splitting, so callers must
     * separate the start and end parts themselves.
     */
    String applyTime;//开始和结束时间
    String applyUserId;//提交人Id
    String contractor_name;//承包人名字
    String person_in_charge_name;//负责人名字
    /**
     * Spelled safetyLeavel_cn, unlike safetyLevel above. Its getter and setter keep that spelling,
     * so anything that maps by property name sees it this way.
     */
    String safetyLeavel_cn;//安全级别Name


    public String getSafetyLeavel_cn() {
        return safetyLeavel_cn;
    }

    public void setSafetyLeavel_cn(String safetyLeavel_cn) {
        this.safetyLeavel_cn = safetyLeavel_cn;
    }

    public String getCheckTitle() {
        return checkTitle;
    }

    public void setCheckTitle(String checkTitle) {
        this.checkTitle = checkTitle;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStipulationTime() {
        return stipulationTime;
    }

    public void setStipulationTime(String stipulationTime) {
        this.stipulationTime = stipulationTime;
    }

    public String getSafetyLevel() {
        return safetyLevel;
    }

    public void setSafetyLevel(String safetyLevel) {
        this.safetyLevel = safetyLevel;
    }

    public String getPersonInChargeId() {
        return personInChargeId;
    }

    public void setPersonInChargeId(String personInChargeId) {
        this.personInChargeId = personInChargeId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }



    /**
     * These two fields use snake_case while the id fields use camelCase. Each accessor mirrors its
     * field's name exactly, so renaming one changes the property name as well.
     */
    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getPerson_in_charge_name() {
        return person_in_charge_name;
    }

    public void setPerson_in_charge_name(String person_in_charge_name) {
        this.person_in_charge_name = person_in_charge_name;
    }
}
