/*
 * Holds a title string and a name string for one project role entry through plain accessors with
 * no checks, so both stay null until set.
 */
package com.norsavel.cms.home.bean;

/**
 * description : 项目角色
 */
public class AppoinmentProjectRoleBean {
    private String project_role_title;
    private String project_role_name;

    public String getProject_role_title() {
        return project_role_title;
    }

    public void setProject_role_title(String project_role_title) {
        this.project_role_title = project_role_title;
    }

    public String getProject_role_name() {
        return project_role_name;
    }

    public void setProject_role_name(String project_role_name) {
        this.project_role_name = project_role_name;
    }
}
