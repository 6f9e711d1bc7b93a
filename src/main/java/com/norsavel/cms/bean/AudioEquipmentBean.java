/*
 * Mutable record of one device in the submit-for-review list, with every value kept as a String:
 * identifiers, Chinese and English type names, contractor, permit image and validity dates, and
 * device image. Each getter returns exactly what its setter last stored, and nothing is parsed,
 * checked or defaulted, so unset fields read as null.
 */
package com.norsavel.cms.bean;

/**提交审核界面用电设备列表 bean
 */
public class AudioEquipmentBean {
	
	private String device_no;
	/**
	 * Permit dates are plain strings with no imposed format, and nothing checks that the start
	 * date comes before this end date, so callers must compare them themselves.
	 */
	private String permitEnddate;
	private String typeNo;
	private String deviceName;
	private String deviceId;
	private String contractorName;
	private String permitImg;
	private String deviceContent;
	private String contractorId;
	private String deviceTypeCh;
	private String deviceTypeEn;
	private String permitStartdate;
	private String deviceImg;


	public String getDevice_no() {
		return device_no;
	}

	public void setDevice_no(String device_no) {
		this.device_no = device_no;
	}

	public String getPermitEnddate() {
		return permitEnddate;
	}

	public void setPermitEnddate(String permitEnddate) {
		this.permitEnddate = permitEnddate;
	}

	public String getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getContractorName() {
		return contractorName;
	}

	public void setContractorName(String contractorName) {
		this.contractorName = contractorName;
	}

	public String getPermitImg() {
		return permitImg;
	}

	public void setPermitImg(String permitImg) {
		this.permitImg = permitImg;
	}

	public String getDeviceContent() {
		return deviceContent;
	}

	public void setDeviceContent(String deviceContent) {
		this.deviceContent = deviceContent;
	}

	public String getContractorId() {
		return contractorId;
	}

	public void setContractorId(String contractorId) {
		this.contractorId = contractorId;
	}

	/**
	 * The Chinese- and English-labelled type fields are independent, so setting one leaves the
	 * other unchanged.
	 */
	public String getDeviceTypeCh() {
		return deviceTypeCh;
	}

	public void setDeviceTypeCh(String deviceTypeCh) {
		this.deviceTypeCh = deviceTypeCh;
	}	

	public String getDeviceTypeEn() {
		return deviceTypeEn;
	}

	public void setDeviceTypeEn(String deviceTypeEn) {
		this.deviceTypeEn = deviceTypeEn;
	}	
	
	public String getPermitStartdate() {
		return permitStartdate;
	}

	public void setPermitStartdate(String permitStartdate) {
		this.permitStartdate = permitStartdate;
	}

	public String getDeviceImg() {
		return deviceImg;
	}

	public void setDeviceImg(String deviceImg) {
		this.deviceImg = deviceImg;
	}

}
