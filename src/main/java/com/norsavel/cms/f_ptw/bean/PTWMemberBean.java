/*
 * Describes one selectable worker with id, name, work number, bilingual role and team names,
 * contractor and team id, plus a selection flag. Pickers read and toggle check to track which
 * workers are ticked, and the ticked beans are then stored in the permit, meeting or training
 * records.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * A worker picked for a permit, toolbox meeting or training. check is the picker's tick state.
 * Serializable because lists of it are stored inside PTWSubmitBean, PTWDetailBean and TBMDeatailBean.
 */
public class PTWMemberBean implements Serializable {
    /**
     * userId is the only id field, so telling two members apart relies on it, and nothing here
     * stops the same userId from appearing twice in a list.
     */
    private String userId;
    private String userName;
    private String workNo;
    /**
     * The role and team names each come in Chinese and English fields, set independently.
     */
    private String roleNameCn;
    private String roleNameEn;
    private String contractorName;
    private String team;
    private String teamEn;
    /**
     * teamId has a setter but no getter, so it is carried only in the stored or serialized form.
     */
    private String teamId;
    /**
     * check defaults to false, so a newly built member starts unticked, and a stored copy keeps
     * whatever state it had when saved.
     */
    private boolean check;

    /**
     * The fixed version 1L lets stored copies be read back after fields are added, with new fields
     * left at their defaults.
     */
    private static final long serialVersionUID = 1L;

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

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getRoleNameCn() {
        return roleNameCn;
    }

    public void setRoleNameCn(String roleNameCn) {
        this.roleNameCn = roleNameCn;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamEn() {
        return teamEn;
    }

    public void setTeamEn(String teamEn) {
        this.teamEn = teamEn;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
