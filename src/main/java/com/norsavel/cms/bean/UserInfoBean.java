/*
 * Holds one signed-in user's profile as fourteen text fields, with getters and setters and a
 * toString that prints them all. It is Serializable and declares no serialVersionUID, so Java
 * derives one from the fields; changing the field set makes previously serialized copies
 * unreadable, which matters for a bean kept between runs. Nothing here validates a field, so ids,
 * names and paths are stored as given, null included.
 */
package com.norsavel.cms.bean;

import java.io.Serializable;

/**
 * 用户信息: built from the CMSC0003 reply and kept in prefs "userInfo" as Utils.objectToString(this).
 */
public class UserInfoBean implements Serializable {
    private String phone;
    private String roleId;
    /**
     * contractor_type and contractor_id are text even when they hold numbers, so comparisons on
     * them use equals.
     */
    private String contractor_type;
    private String contractor_name;
    private String userId;
    private String teamName;
    private String name;
    private String teamNameEn;
    /**
     * faceId has a setter but no getter in this class, so its value is seen only through toString
     * or serialization.
     */
    private String faceId;
    private String face_img;
    private String roleName;
    private String roleNameEn;
    private String contractor_id;
    /**
     * signaturePath is a plain string; the class neither checks nor opens the file it names.
     */
    private String signaturePath;

    /**
     * Builds the text by concatenation, so a null field prints as the word null inside quotes:
     * with phone unset the output starts UserInfoBean{phone='null', which cannot be told from a
     * phone whose text is "null". The phone number and all ids appear in full.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "phone='" + phone + '\'' +
                ", roleId='" + roleId + '\'' +
                ", contractor_type='" + contractor_type + '\'' +
                ", contractor_name='" + contractor_name + '\'' +
                ", userId='" + userId + '\'' +
                ", teamName='" + teamName + '\'' +
                ", name='" + name + '\'' +
                ", teamNameEn='" + teamNameEn + '\'' +
                ", faceId='" + faceId + '\'' +
                ", face_img='" + face_img + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleNameEn='" + roleNameEn + '\'' +
                ", contractor_id='" + contractor_id + '\'' +
                ", signaturePath='" + signaturePath + '\'' +
                '}';
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getContractor_type() {
        return contractor_type;
    }

    public void setContractor_type(String contractor_type) {
        this.contractor_type = contractor_type;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamNameEn() {
        return teamNameEn;
    }

    public void setTeamNameEn(String teamNameEn) {
        this.teamNameEn = teamNameEn;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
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

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }
}
