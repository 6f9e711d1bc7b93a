/*
 * Holds one permit as loaded for the detail screens: text fields for title, content, type,
 * project, dates and times, plus lists of locations, documents, safety conditions, members,
 * devices, checklist items, workflow steps and actions. Callers fill it field by field with
 * setters and read it back with getters. Because it is Serializable, a whole copy, lists included,
 * can be kept and restored as one object.
 */
package com.norsavel.cms.f_ptw.bean;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.interfaces.model.DocBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A loaded permit record, shown on the detail screens and stored in preferences as
 * "pyw_basic_save_info" when it is copied. Serializable, so every list must hold serializable beans.
 */
public class PTWDetailBean implements Serializable {
    /**
     * All scalar fields are Strings, so dates, times and hours are held as text and are never
     * parsed or checked here.
     */
    private String title;
    private String workContent;
    /**
     * progromId is spelled as it stands, and its getter and setter keep that spelling, so callers
     * must use getProgromId and setProgromId.
     */
    private String progromId;
    private String ptw_mode;
    /**
     * total_working_hours is a String, so a value such as "8" is stored as text and any sum must
     * be done by the caller.
     */
    private String total_working_hours;
    /**
     * currentStep has a setter but no getter, so its value leaves this object only through
     * serialization or reflection.
     */
    private String currentStep;
    private String applyAddress;
    private String apply_contractor_id;
    private String pic;
    private String ptw_remarks;
    /**
     * The start and end dates and times are four separate strings, and no rule here ties the end
     * to after the start.
     */
    private String startDate;
    private String endDate;
    private String applyId;
    private String startTime;
    private String endTime;
    /**
     * The permit type name is kept once in Chinese and once in English, and a screen picks one by
     * language.
     */
    private String typeNameCn;
    private String typeNameEn;
    private String programName;
    private String typeID;
    private String rootProID;
    /**
     * rootProName, like currentStep, can be set but not read through a getter.
     */
    private String rootProName;
    private String next_user_name;
    /**
     * declare and declare_en hold the declaration text in two languages, set separately, so one
     * can be null while the other is set.
     */
    private String declare;
    private String declare_en;
    /**
     * workLocationList, docFiles and action are declared as ArrayList and not List, so callers
     * must pass an ArrayList.
     */
    private ArrayList<PTWLockBean> workLocationList;
    private ArrayList<DocBean> docFiles;
    /**
     * The five fields declared as List can hold any list implementation, so whether a stored copy
     * can be serialized also depends on the list class the caller passes.
     */
    private List<PTWSafeBean> ptwSafeList;
    private List<PTWMemberBean> ptwMemberList;
    private List<InspectionDeviceBean> devList;
    private List<RoutineInspectionListResultBean.ResultBean> checklist;
    private List<PTWStepMsgBean> ptwStepMsgBeanList;
    /**
     * The class name PTWACtionBean is used as it stands.
     */
    private ArrayList<PTWACtionBean> action;

    /**
     * With the version fixed at 1L, Java serialization reads an older stored copy after fields are
     * added, leaving them null, as long as no kept field changes type.
     */
    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getProgromId() {
        return progromId;
    }

    public void setProgromId(String progromId) {
        this.progromId = progromId;
    }

    public String getPtw_mode() {
        return ptw_mode;
    }

    public void setPtw_mode(String ptw_mode) {
        this.ptw_mode = ptw_mode;
    }

    public String getTotal_working_hours() {
        return total_working_hours;
    }

    public void setTotal_working_hours(String total_working_hours) {
        this.total_working_hours = total_working_hours;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public String getApplyAddress() {
        return applyAddress;
    }

    public void setApplyAddress(String applyAddress) {
        this.applyAddress = applyAddress;
    }

    public String getApply_contractor_id() {
        return apply_contractor_id;
    }

    public void setApply_contractor_id(String apply_contractor_id) {
        this.apply_contractor_id = apply_contractor_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPtw_remarks() {
        return ptw_remarks;
    }

    public void setPtw_remarks(String ptw_remarks) {
        this.ptw_remarks = ptw_remarks;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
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

    public String getTypeNameCn() {
        return typeNameCn;
    }

    public void setTypeNameCn(String typeNameCn) {
        this.typeNameCn = typeNameCn;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getRootProID() {
        return rootProID;
    }

    public void setRootProID(String rootProID) {
        this.rootProID = rootProID;
    }

    public void setRootProName(String rootProName) {
        this.rootProName = rootProName;
    }

    public String getNext_user_name() {
        return next_user_name;
    }

    public void setNext_user_name(String next_user_name) {
        this.next_user_name = next_user_name;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getDeclare_en() {
        return declare_en;
    }

    public void setDeclare_en(String declare_en) {
        this.declare_en = declare_en;
    }

    public ArrayList<PTWLockBean> getWorkLocationList() {
        return workLocationList;
    }

    public void setWorkLocationList(ArrayList<PTWLockBean> workLocationList) {
        this.workLocationList = workLocationList;
    }

    public ArrayList<DocBean> getDocFiles() {
        return docFiles;
    }

    public void setDocFiles(ArrayList<DocBean> docFiles) {
        this.docFiles = docFiles;
    }

    public List<PTWSafeBean> getPtwSafeList() {
        return ptwSafeList;
    }

    public void setPtwSafeList(List<PTWSafeBean> ptwSafeList) {
        this.ptwSafeList = ptwSafeList;
    }

    public List<PTWMemberBean> getPtwMemberList() {
        return ptwMemberList;
    }

    public void setPtwMemberList(List<PTWMemberBean> ptwMemberList) {
        this.ptwMemberList = ptwMemberList;
    }

    public List<InspectionDeviceBean> getDevList() {
        return devList;
    }

    public void setDevList(List<InspectionDeviceBean> devList) {
        this.devList = devList;
    }

    public List<RoutineInspectionListResultBean.ResultBean> getChecklist() {
        return checklist;
    }

    public void setChecklist(List<RoutineInspectionListResultBean.ResultBean> checklist) {
        this.checklist = checklist;
    }

    public List<PTWStepMsgBean> getPtwStepMsgBeanList() {
        return ptwStepMsgBeanList;
    }

    public void setPtwStepMsgBeanList(List<PTWStepMsgBean> ptwStepMsgBeanList) {
        this.ptwStepMsgBeanList = ptwStepMsgBeanList;
    }

    public ArrayList<PTWACtionBean> getAction() {
        return action;
    }

    public void setAction(ArrayList<PTWACtionBean> action) {
        this.action = action;
    }
}
