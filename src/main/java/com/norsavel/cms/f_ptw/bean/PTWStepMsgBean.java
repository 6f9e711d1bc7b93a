/*
 * Holds one workflow step of a permit: who handled it, when, with what status, role, contractor,
 * remark, photo and address, plus that step's raw check list text. Callers fill it with setters
 * from the detail reply and read it with getters on the detail screens.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * One step of a permit's workflow, as read from the detail reply. detail_check_list keeps the
 * step's check_list JSON text as it came. Serializable because it is stored inside PTWDetailBean.
 */
public class PTWStepMsgBean implements Serializable {
    /**
     * step is text, so comparing steps by order needs the caller to parse it.
     */
    private String step;
    private String userName;
    /**
     * dealUserId and userName are set separately, so nothing here keeps the name in step with the
     * id.
     */
    private String dealUserId;
    private String dealTime;
    /**
     * status holds the raw value, while status_name and status_name_en hold its display text in
     * two languages, all set independently.
     */
    private String status;
    private String ptwRole;
    /**
     * dealType is free text and no values are defined here.
     */
    private String dealType;
    /**
     * role_name and role_name_en are the handler's role labels, separate from the permit role code
     * in ptwRole.
     */
    private String role_name;
    private String role_name_en;
    private String contractor_name;
    private String remark;
    /**
     * pic is a single string, so however many photos a step has, they reach here in one value.
     */
    private String pic;
    /**
     * address is text, so any position data for the step arrives already in text form.
     */
    private String address;
    private String detail_check_list;
    /**
     * If only one of the two status names is set, the screen for the other language gets null.
     */
    private String status_name;
    private String status_name_en;

    /**
     * The fixed version 1L keeps stored PTWDetailBean copies readable after new fields are added
     * here.
     */
    private static final long serialVersionUID = 1L;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPtwRole() {
        return ptwRole;
    }

    public void setPtwRole(String ptwRole) {
        this.ptwRole = ptwRole;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_check_list() {
        return detail_check_list;
    }

    public void setDetail_check_list(String detail_check_list) {
        this.detail_check_list = detail_check_list;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_name_en() {
        return status_name_en;
    }

    public void setStatus_name_en(String status_name_en) {
        this.status_name_en = status_name_en;
    }
}
