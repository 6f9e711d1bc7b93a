/*
 * One row of a flat contacts list in which team headings and people are interleaved. A heading row
 * supplies the team name in two languages, and a person row supplies the role, user name and face
 * image. Nothing here enforces which fields are set for which kind of row.
 */
package com.norsavel.cms.bean;

/**
 * A row of the flat contacts list: a team title (title true) or a person.
 */
public class ContactsBean {
    /**
     * Defaults to false, so a new bean counts as a person row until setTitle(true) is called.
     */
    private boolean title;
    private String teamName;
    private String teamNameEn;
    private String roleName;
    private String roleNameEn;
    private String userName;
    private String faceImg;

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }
}
