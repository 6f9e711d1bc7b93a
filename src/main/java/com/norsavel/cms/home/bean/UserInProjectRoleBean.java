/*
 * Holds one user's role and flag values within a project as ten strings, with the same field names
 * as the nested role result of QueryProjectRoleResultBean, but as a standalone Serializable type.
 * Accessors store and return values without parsing or checks, so unset fields stay null.
 */
package com.norsavel.cms.home.bean;

import java.io.Serializable;

/**
 * description : 返回用户在项目中的权限
 */
public class UserInProjectRoleBean implements Serializable{

    /**
     * Numeric-looking values such as program_role are still strings and must be parsed by callers;
     * an empty value makes Integer.parseInt throw NumberFormatException.
     */
    private String acci_role;
    private String meeting_flag;
    private String program_role;
    private String ptw_role;
    private String ra_role;
    private String training_flag;
    private String wsh_mbr_flag;
    /**
     * May hold a negative value as text, such as "-1", so a parsed comparison must allow numbers
     * below zero.
     */
    private String company_role;
    /**
     * member_apply_role and member_approve_role are plain strings like the rest, and stay null
     * unless set.
     */
    private String member_apply_role;
    private String member_approve_role; //组织成员审批权限

    public String getAcci_role() {
        return acci_role;
    }

    public void setAcci_role(String acci_role) {
        this.acci_role = acci_role;
    }

    public String getMeeting_flag() {
        return meeting_flag;
    }

    public void setMeeting_flag(String meeting_flag) {
        this.meeting_flag = meeting_flag;
    }

    public String getProgram_role() {
        return program_role;
    }

    /**
     * Written on one line, but it behaves like the other setters: it stores the string as given.
     */
    public void setProgram_role(String program_role) { this.program_role = program_role; }

    public String getPtw_role() {
        return ptw_role;
    }

    public void setPtw_role(String ptw_role) {
        this.ptw_role = ptw_role;
    }

    public String getRa_role() {
        return ra_role;
    }

    public void setRa_role(String ra_role) {
        this.ra_role = ra_role;
    }

    public String getTraining_flag() {
        return training_flag;
    }

    public void setTraining_flag(String training_flag) {
        this.training_flag = training_flag;
    }

    public String getWsh_mbr_flag() {
        return wsh_mbr_flag;
    }

    public void setWsh_mbr_flag(String wsh_mbr_flag) {
        this.wsh_mbr_flag = wsh_mbr_flag;
    }

    public String getCompany_role() {
        return company_role;
    }

    public void setCompany_role(String company_role) {
        this.company_role = company_role;
    }

    public String getMember_apply_role() {
        return member_apply_role;
    }

    public void setMember_apply_role(String member_apply_role) {
        this.member_apply_role = member_apply_role;
    }

    public String getMember_approve_role() {
        return member_approve_role;
    }

    public void setMember_approve_role(String member_approve_role) {
        this.member_approve_role = member_approve_role;
    }
}
