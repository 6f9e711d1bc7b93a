package com.norsavel.cms.f_safecheck.bean;

/**
 * A person liable sent with a safety check reply (CMSC0604).
 */
public class SafePersonInBean {

    private String userId;
    private String userName;
    private String roleName;
    private String roleNameEn;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }
}
