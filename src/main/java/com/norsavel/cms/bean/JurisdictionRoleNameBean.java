package com.norsavel.cms.bean;

import java.util.List;

/**项目角色对应人的bean类
 */
public class JurisdictionRoleNameBean {

	/**
	 * Plain holder with package-private fields; classes in com.norsavel.cms.bean can bypass the
	 * accessors.
	 */
	String teamName;
	String teamNameEn;
	String roleId;
	String roleNameCN;
	String roleNameEN;
	
	
	
	int selectPosition;//数据List里面的position,确定当前选中的select
	/**
	 * currentPosition is set separately from selectPosition; nothing here keeps the two in step.
	 */
	int currentPosition;
	/**
	 * Role fields are ints, not booleans; an unset bean reports 0 for each, and no range is
	 * enforced.
	 */
	int trainRole;//培训
	int meetRole;//会议
	int wshRole;// 是否是安全健康队长
	int permitRole;//许可证权限
	int riskAssessmentRole;//风险评估权限

	public int getRiskAssessmentRole() {
		return riskAssessmentRole;
	}

	public void setRiskAssessmentRole(int riskAssessmentRole) {
		this.riskAssessmentRole = riskAssessmentRole;
	}

	public int getPermitRole() {
		return permitRole;
	}

	public void setPermitRole(int permitRole) {
		this.permitRole = permitRole;
	}

	public int getWshRole() {
		return wshRole;
	}

	public void setWshRole(int wshRole) {
		this.wshRole = wshRole;
	}

	public int getMeetRole() {
		return meetRole;
	}

	public void setMeetRole(int meetRole) {
		this.meetRole = meetRole;
	}

	public int getTrainRole() {
		return trainRole;
	}

	public void setTrainRole(int trainRole) {
		this.trainRole = trainRole;
	}

	public int getActBean() {
		return actBean;
	}

	public void setActBean(int actBean) {
		this.actBean = actBean;
	}

	/**
	 * actBean is an int like the role fields and defaults to 0.
	 */
	int actBean;

	/**
	 * @return the teamName
	 */
	public String getTeamName() {
		return teamName;
	}

	/**
	 * @param teamName
	 *            the teamName to set
	 */
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * @return the teamNameEn
	 */
	public String getTeamNameEn() {
		return teamNameEn;
	}

	/**
	 * @param teamNameEn
	 *            the teamNameEn to set
	 */
	public void setTeamNameEn(String teamNameEn) {
		this.teamNameEn = teamNameEn;
	}

	/**
	 * @return the currentPosition
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * @param currentPosition
	 *            the currentPosition to set
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * @return the selectPosition
	 */
	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * @param selectPosition
	 *            the selectPosition to set
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	/**
	 * @return the roleNameCN
	 */
	public String getRoleNameCN() {
		return roleNameCN;
	}

	/**
	 * @param roleNameCN
	 *            the roleNameCN to set
	 */
	public void setRoleNameCN(String roleNameCN) {
		this.roleNameCN = roleNameCN;
	}

	/**
	 * @return the roleNameEN
	 */
	public String getRoleNameEN() {
		return roleNameEN;
	}

	/**
	 * @param roleNameEN
	 *            the roleNameEN to set
	 */
	public void setRoleNameEN(String roleNameEN) {
		this.roleNameEN = roleNameEN;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId
	 *            the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the jurisdictionRoleNameBeans
	 */
	public List<JurisdictionRoleNameBean> getJurisdictionRoleNameBeans() {
		return jurisdictionRoleNameBeans;
	}

	/**
	 * @param jurisdictionRoleNameBeans
	 *            the jurisdictionRoleNameBeans to set
	 */
	public void setJurisdictionRoleNameBeans(
			List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans) {
		this.jurisdictionRoleNameBeans = jurisdictionRoleNameBeans;
	}

	/**
	 * A list of the same type, so a bean can hold child beans; null until the setter is called,
	 * and the setter keeps the caller's list rather than a copy.
	 */
	List<JurisdictionRoleNameBean> jurisdictionRoleNameBeans;

}
