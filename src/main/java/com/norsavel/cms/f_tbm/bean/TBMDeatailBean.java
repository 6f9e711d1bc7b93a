/*
 * Mutable, Serializable holder for one meeting record. It gathers title and content, dates and
 * times, workflow step data, coordinates, project and contractor names, pictures, attached
 * documents, staff nationality and member lists, and a nested TBMAccidentBean. Every accessor
 * stores or returns the exact reference given, with no copying or checks, so callers that change a
 * returned list change this bean.
 */
package com.norsavel.cms.f_tbm.bean;

import com.norsavel.cms.bean.StepBean;
import com.norsavel.cms.f_ptw.bean.PTWMemberBean;
import com.norsavel.cms.interfaces.model.DocBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this bean succeeds only if every list element type and the nested
 * TBMAccidentBean are serializable too.
 */
public class TBMDeatailBean implements Serializable {
    private String meetFlag;
    private String currentStep;
    private String applyId;
    private String meettingTitle;//会议主题（活动）
    private String date;//日期
    private String startTime;
    private String endTime;
    private String meettingContent;
    private String meettingId;
    private String result;
    /**
     * Coordinates are primitive doubles and read 0.0 when never set, while every String and
     * collection field reads null.
     */
    private double longitude;
    private double latitude;
    /**
     * The workflow steps are kept beside currentStep and meetFlag; nothing in this class keeps
     * those values consistent with each other.
     */
    private List<StepBean> stepList;
    private ArrayList<DocBean> docFiles;
    private String progromName;//项目名称
    private String progromId;//项目ID
    private String mainProName;//总包商名称
    private String mainProid;//总包商id
    private String userName;//录入人名称
    private String location;
    private String meettingDate;
    private String pic;//图片
    private String remark;//tolbox备注信息
    private String venue;
    private String incident_info;
    /**
     * Pictures can be held as an array, a string list and a local path list, plus the single pic
     * string. Each is stored separately, and setting one never updates the others.
     */
    private String[] bitmapStr;
    private List<String> bitmapStringList;
    private List<String> local_pic_list;
    /**
     * Declared as ArrayList rather than List, so setters and callers must pass that concrete type.
     */
    private ArrayList<StaffNationBean> staff_nation;
    private List<PTWMemberBean> ptwMemberList;
    private String address;
    /**
     * Stays null until set, so readers must check it before reading the accident fields.
     */
    private TBMAccidentBean tbm_accident_bean;
    /**
     * The worker count is kept as a String, so numeric use requires parsing by the caller.
     */
    private String worker_cnt;

    public String getWorker_cnt() {
        return worker_cnt;
    }

    public void setWorker_cnt(String worker_cnt) {
        this.worker_cnt = worker_cnt;
    }

    /**
     * Returns the stored list itself, so a caller's additions show up in this bean.
     */
    public ArrayList<StaffNationBean> getStaff_nation() {
        return staff_nation;
    }

    public void setStaff_nation(ArrayList<StaffNationBean> staff_nation) {
        this.staff_nation = staff_nation;
    }

    public String getIncident_info() {
        return incident_info;
    }

    public void setIncident_info(String incident_info) {
        this.incident_info = incident_info;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public TBMAccidentBean getTbm_accident_bean() {
        return tbm_accident_bean;
    }

    public void setTbm_accident_bean(TBMAccidentBean tbm_accident_bean) {
        this.tbm_accident_bean = tbm_accident_bean;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the stored array, not a copy, so writes to its elements change this bean.
     */
    public String[] getBitmapStr() {
        return bitmapStr;
    }

    public void setBitmapStr(String[] bitmapStr) {
        this.bitmapStr = bitmapStr;
    }

    public List<String> getBitmapStringList() {
        return bitmapStringList;
    }

    public void setBitmapStringList(List<String> bitmapStringList) {
        this.bitmapStringList = bitmapStringList;
    }

    public List<String> getLocal_pic_list() {
        return local_pic_list;
    }

    public void setLocal_pic_list(List<String> local_pic_list) {
        this.local_pic_list = local_pic_list;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMeetFlag() {
        return meetFlag;
    }

    public void setMeetFlag(String meetFlag) {
        this.meetFlag = meetFlag;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public List<StepBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<StepBean> stepList) {
        this.stepList = stepList;
    }

    public String getMeettingDate() {
        return meettingDate;
    }

    public void setMeettingDate(String meettingDate) {
        this.meettingDate = meettingDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMainProid() {
        return mainProid;
    }

    public void setMainProid(String mainProid) {
        this.mainProid = mainProid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMainProName() {
        return mainProName;
    }

    public void setMainProName(String mainProName) {
        this.mainProName = mainProName;
    }

    public String getMeettingId() {
        return meettingId;
    }

    public void setMeettingId(String meettingId) {
        this.meettingId = meettingId;
    }

    /**
     * Returns 0.0 when no location has been recorded, which the caller cannot tell apart from a
     * real zero coordinate.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getProgromName() {
        return progromName;
    }

    public void setProgromName(String progromName) {
        this.progromName = progromName;
    }

    public String getProgromId() {
        return progromId;
    }

    public void setProgromId(String progromId) {
        this.progromId = progromId;
    }

    public String getMeettingTitle() {
        return meettingTitle;
    }

    public void setMeettingTitle(String meettingTitle) {
        this.meettingTitle = meettingTitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMeettingContent() {
        return meettingContent;
    }

    public void setMeettingContent(String meettingContent) {
        this.meettingContent = meettingContent;
    }

    public ArrayList<DocBean> getDocFiles() {
        return docFiles;
    }

    public void setDocFiles(ArrayList<DocBean> docFiles) {
        this.docFiles = docFiles;
    }

    /**
     * The member list uses the PTW bean type and is kept by reference like the other lists.
     */
    public List<PTWMemberBean> getPtwMemberList() {
        return ptwMemberList;
    }

    public void setPtwMemberList(List<PTWMemberBean> ptwMemberList) {
        this.ptwMemberList = ptwMemberList;
    }

    /**
     * address sits separately from location and venue; each of the three is set and read on its
     * own.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
