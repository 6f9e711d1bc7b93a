/*
 * Describes one entry of the project contacts. For a person it holds the photo link, uid, name,
 * phone, role in two languages, contractor and project name; for a heading row it holds a team
 * name in two languages. Apart from the boolean team flag every field is a String, and the class
 * has no logic beyond its accessors. ProjectContactBean groups lists of these under a team.
 */
package com.norsavel.cms.bean;

/**
 * 联系人: one person of the project contacts (CMSC0103).
 * isTeam marks a row that stands for a team heading rather than a person.
 */
public class ContactMsgBean {
    private String faceImg;
    private String uid;
    private String userName;
    private String userPhone;
    private String proType;
    private String roleName;
    private String roleNameEn;
    private String wpNo;
    private String contractor_name;
    private String progromName;
    /**
     * A primitive boolean defaults to false, so a bean built without calling setTeam is treated as
     * a person row.
     */
    private boolean team;
    /**
     * teamName and teamNameEn carry the heading text for a team row; nothing gives them a value by
     * default, so on a person row they stay null unless set.
     */
    private String teamName;
    private String teamNameEn;
    /**
     * Field names mix snake_case and camelCase, for example contractor_name and role_desc beside
     * roleName. Where a bean is filled from JSON by field name, renaming a field changes the key
     * that is read, so keep each spelling as it stands.
     */
    private String role_desc;
    private String role_desc_en;

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public void setWpNo(String wpNo) {
        this.wpNo = wpNo;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getProgromName() {
        return progromName;
    }

    public void setProgromName(String progromName) {
        this.progromName = progromName;
    }

    public boolean isTeam() {
        return team;
    }

    public void setTeam(boolean team) {
        this.team = team;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamNameEn() {
        return teamNameEn;
    }

    public void setTeamNameEn(String teamNameEn) {
        this.teamNameEn = teamNameEn;
    }

    public String getRole_desc() {
        return role_desc;
    }

    public void setRole_desc(String role_desc) {
        this.role_desc = role_desc;
    }

    public String getRole_desc_en() {
        return role_desc_en;
    }

    public void setRole_desc_en(String role_desc_en) {
        this.role_desc_en = role_desc_en;
    }
}
