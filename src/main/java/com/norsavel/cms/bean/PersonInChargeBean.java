/*
 * One type serves two levels of a tree. A contractor node fills the contractor fields and holds
 * its people in a nested list of the same type, while a person node uses the user fields. Nothing
 * here stops a bean from mixing both sets of fields, so readers decide the level from which fields
 * are present.
 */
package com.norsavel.cms.bean;

import java.util.List;

/**
 * 责任人: a contractor (contractorName, con_short_name, contractorId) with its people in
 * personInChargeBeanList, or one person (userId, userName, roleName, roleNameEn, user_phone).
 * Cached as JSON in the safecheck_person_in_charge table.
 */
public class PersonInChargeBean {
    private String contractorName;
    private String con_short_name;
    private String contractorId;
    /**
     * The list holds PersonInChargeBean itself, so the structure can nest. The getter returns the
     * stored list rather than a copy, so edits made through it change this bean's children.
     */
    private List<PersonInChargeBean> personInChargeBeanList;
    private String userId;
    private String userName;
    private String roleName;
    private String roleNameEn;
    /**
     * user_phone is snake_case unlike the other person fields. Keep its exact name wherever it is
     * read or written by field name, as in the cached JSON.
     */
    private String user_phone;

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getCon_short_name() {
        return con_short_name;
    }

    public void setCon_short_name(String con_short_name) {
        this.con_short_name = con_short_name;
    }

    public String getContractorId() {
        return contractorId;
    }

    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }

    public List<PersonInChargeBean> getPersonInChargeBeanList() {
        return personInChargeBeanList;
    }

    public void setPersonInChargeBeanList(List<PersonInChargeBean> personInChargeBeanList) {
        this.personInChargeBeanList = personInChargeBeanList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
