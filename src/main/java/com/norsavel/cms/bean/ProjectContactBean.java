/*
 * Groups contacts under one team: the team's name in two languages and the list of ContactMsgBean
 * people in it.
 */
package com.norsavel.cms.bean;

import java.util.List;

/**
 * 项目联系人分组: a team and its contacts.
 */
public class ProjectContactBean {
    private String teamName;
    private String teamNameEn;
    /**
     * conList is stored and returned as the same reference, so changes made through getConList
     * alter this group. It is null until setConList is called.
     */
    private List<ContactMsgBean> conList;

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

    public List<ContactMsgBean> getConList() {
        return conList;
    }

    public void setConList(List<ContactMsgBean> conList) {
        this.conList = conList;
    }
}
