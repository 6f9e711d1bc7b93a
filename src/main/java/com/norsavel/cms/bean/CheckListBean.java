/*
 * Holds one check entry's id, apply time and stipulated time as unparsed strings; the fields are
 * package-private, so classes in the same package can set them directly.
 */
package com.norsavel.cms.bean;

public class CheckListBean  {
	String checkId;
	String applyTime;
	String stipulationTime;
	
	
	
	public String getStipulationTime() {
		return stipulationTime;
	}
	public void setStipulationTime(String stipulationTime) {
		this.stipulationTime = stipulationTime;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getCheckId() {
		return checkId;
	}
	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}
}
