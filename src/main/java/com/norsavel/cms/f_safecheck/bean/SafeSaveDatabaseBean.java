/*
 * Gathers everything one safety-check form stores as a single Serializable object. This includes
 * process, title and content text, inspection and finding type ids with their plain and English
 * names, location blocks, and the person in charge with their contractor. It also holds safety
 * level, deadline, descriptions, photos, people present in two steps, devices, documents and
 * reviewer. Every field is a plain property with a getter and setter, and no value is checked or
 * derived. SafeListDatabaseBean wraps one instance of it under a title.
 */
package com.norsavel.cms.f_safecheck.bean;

import com.norsavel.cms.bean.AddPhotoBean;
import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.interfaces.model.DocBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes the whole graph, including the elements of every list field, so each
 * element type has to be serializable too, or writing fails.
 */
public class SafeSaveDatabaseBean implements Serializable {
    private String rootProId;//进程id
    private String progromName;//进程名称
    private String edTitle;//修订任务---完工通知单  Revision Task 标题
    private String edContent;//修订任务---完工通知单  Revision Task 内容
    /**
     * Kept as one string, even though the comment speaks of a list of ids; any joining or
     * splitting happens outside this class.
     */
    private String inspectionId;//设备检查项目IDList  Equipment check project IDList
    private String inspectionTypeName;//设备检查信息的TypeName Type Name of Device Inspection Information
    private String inspectionTypeNameEn;//设备检查信息的TypeName Type Name of Device Inspection Information
    private String etEshvNo;//	ESHV No
    /**
     * The amount is held as text, so no number parsing or rounding happens here.
     */
    private String etViolationAmount;//	违章金额
    private String findingsId;//检查类别ID  Inspection type ID
    /**
     * Paired with findingsNameEn below, in the same way the finding-type adapter picks between a
     * plain and an _en name.
     */
    private String findingsName;//检查类别名称(中文) Inspection type name (Chinese)
    private String findingsNameEn;//检查类别名称(英文) Inspection type name (English)
    /**
     * A primitive boolean, so a bean that was never set reads as false.
     */
    private boolean typeOfFindingIsEditText;//检查类型是可以编辑还是不可编辑
    private String block_1;
    private String block_2;
    private String work_location;
    private String personInChargeId;//检查表的负责人ID     After Check Form
    private String personInChargeUserName;//检查表的负责人名称 Name of person in charge of inspection sheet
    private String personInChargeUserPhone;//检查表的负责人号码  Mobile phone number of investigator in charge
    private String personInChargeConId;//检查表的负责人承包商ID  Contractor ID of Investigation
    private String personInChargeConShortName;//检查表的负责人承包商名称Shortname   Contractor short name of Investigation
    private String safetyLevelId;//安全完源ID
    /**
     * Stored as a String despite its name; nothing here converts it to a number.
     */
    private String stipulationTimeLong;//整改期限   Rectification period
    private String description;//状况描述（中文） description;
    private String descriptionEn;//状况描述（英文）
    /**
     * Declared as List rather than ArrayList, so whatever list is set here must itself be
     * serializable for the bean to serialize.
     */
    private List<AddPhotoBean> photo_list;//照片list
    /**
     * Holds SafePersonInBean1 entries, so each one brings along its nested SafePeronBean2 list,
     * each with a reference to its enclosing bean.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_2;//到场人  For Field
    private ArrayList<InspectionDeviceBean> inspectionDeviceBeanList_2;//设备返回值集合第二到场人 Equipment recycled value set second for the scene
    /**
     * Named isSendCMS, so the accessors come out as isSendCMS and setSendCMS; a mapper that goes
     * by the accessor names sees the property as sendCMS.
     */
    private boolean isSendCMS;//是否发送到cms,true是，false否
    /**
     * Uses the same SafePersonInBean1 type as safePersonInBeans_2, but it is a separate list;
     * changing one never touches the other.
     */
    private ArrayList<SafePersonInBean1> safePersonInBeans_3;//验证人第三步骤bean
    private String safe_level_content;//安全级别描述
    /**
     * Documents attached to the form are kept in their own list, apart from the photos in
     * photo_list.
     */
    private ArrayList<DocBean> doc_files;
    private String review_name;//审查人 Reviewer
    private String review_uid;//审查人 Reviewer id

    /**
     * The deadline accessors come before their field, which is declared further down; it is
     * separate from stipulationTimeLong.
     */
    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Starts as null, like every other reference field in this class, until its setter is called.
     */
    private String deadline;


    public String getRootProId() {
        return rootProId;
    }

    public void setRootProId(String rootProId) {
        this.rootProId = rootProId;
    }

    public String getProgromName() {
        return progromName;
    }

    public void setProgromName(String progromName) {
        this.progromName = progromName;
    }

    public String getEdTitle() {
        return edTitle;
    }

    public void setEdTitle(String edTitle) {
        this.edTitle = edTitle;
    }

    public String getEdContent() {
        return edContent;
    }

    public void setEdContent(String edContent) {
        this.edContent = edContent;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getInspectionTypeName() {
        return inspectionTypeName;
    }

    public void setInspectionTypeName(String inspectionTypeName) {
        this.inspectionTypeName = inspectionTypeName;
    }

    public String getInspectionTypeNameEn() {
        return inspectionTypeNameEn;
    }

    public void setInspectionTypeNameEn(String inspectionTypeNameEn) {
        this.inspectionTypeNameEn = inspectionTypeNameEn;
    }

    public String getEtEshvNo() {
        return etEshvNo;
    }

    public void setEtEshvNo(String etEshvNo) {
        this.etEshvNo = etEshvNo;
    }

    public String getEtViolationAmount() {
        return etViolationAmount;
    }

    public void setEtViolationAmount(String etViolationAmount) {
        this.etViolationAmount = etViolationAmount;
    }

    public String getFindingsId() {
        return findingsId;
    }

    public void setFindingsId(String findingsId) {
        this.findingsId = findingsId;
    }

    public String getFindingsName() {
        return findingsName;
    }

    public void setFindingsName(String findingsName) {
        this.findingsName = findingsName;
    }

    public String getFindingsNameEn() {
        return findingsNameEn;
    }

    public void setFindingsNameEn(String findingsNameEn) {
        this.findingsNameEn = findingsNameEn;
    }

    public boolean isTypeOfFindingIsEditText() {
        return typeOfFindingIsEditText;
    }

    public void setTypeOfFindingIsEditText(boolean typeOfFindingIsEditText) {
        this.typeOfFindingIsEditText = typeOfFindingIsEditText;
    }

    public String getBlock_1() {
        return block_1;
    }

    public void setBlock_1(String block_1) {
        this.block_1 = block_1;
    }

    public String getBlock_2() {
        return block_2;
    }

    public void setBlock_2(String block_2) {
        this.block_2 = block_2;
    }

    public String getWork_location() {
        return work_location;
    }

    public void setWork_location(String work_location) {
        this.work_location = work_location;
    }

    public String getPersonInChargeId() {
        return personInChargeId;
    }

    public void setPersonInChargeId(String personInChargeId) {
        this.personInChargeId = personInChargeId;
    }

    public String getPersonInChargeUserName() {
        return personInChargeUserName;
    }

    public void setPersonInChargeUserName(String personInChargeUserName) {
        this.personInChargeUserName = personInChargeUserName;
    }

    public String getPersonInChargeUserPhone() {
        return personInChargeUserPhone;
    }

    public void setPersonInChargeUserPhone(String personInChargeUserPhone) {
        this.personInChargeUserPhone = personInChargeUserPhone;
    }

    public String getPersonInChargeConId() {
        return personInChargeConId;
    }

    public void setPersonInChargeConId(String personInChargeConId) {
        this.personInChargeConId = personInChargeConId;
    }

    public String getPersonInChargeConShortName() {
        return personInChargeConShortName;
    }

    public void setPersonInChargeConShortName(String personInChargeConShortName) {
        this.personInChargeConShortName = personInChargeConShortName;
    }

    public String getSafetyLevelId() {
        return safetyLevelId;
    }

    public void setSafetyLevelId(String safetyLevelId) {
        this.safetyLevelId = safetyLevelId;
    }

    public String getStipulationTimeLong() {
        return stipulationTimeLong;
    }

    public void setStipulationTimeLong(String stipulationTimeLong) {
        this.stipulationTimeLong = stipulationTimeLong;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public List<AddPhotoBean> getPhoto_list() {
        return photo_list;
    }

    /**
     * Stores the given list itself; later changes made through the caller's reference show up
     * here.
     */
    public void setPhoto_list(List<AddPhotoBean> photo_list) {
        this.photo_list = photo_list;
    }

    public ArrayList<SafePersonInBean1> getSafePersonInBeans_2() {
        return safePersonInBeans_2;
    }

    /**
     * The list is kept by reference, so adding people to it after this call changes this bean as
     * well.
     */
    public void setSafePersonInBeans_2(ArrayList<SafePersonInBean1> safePersonInBeans_2) {
        this.safePersonInBeans_2 = safePersonInBeans_2;
    }

    public ArrayList<InspectionDeviceBean> getInspectionDeviceBeanList_2() {
        return inspectionDeviceBeanList_2;
    }

    public void setInspectionDeviceBeanList_2(ArrayList<InspectionDeviceBean> inspectionDeviceBeanList_2) {
        this.inspectionDeviceBeanList_2 = inspectionDeviceBeanList_2;
    }

    public boolean isSendCMS() {
        return isSendCMS;
    }

    /**
     * The parameter name sendCMS differs from the field name, so the assignment needs no this
     * prefix.
     */
    public void setSendCMS(boolean sendCMS) {
        isSendCMS = sendCMS;
    }

    public ArrayList<SafePersonInBean1> getSafePersonInBeans_3() {
        return safePersonInBeans_3;
    }

    public void setSafePersonInBeans_3(ArrayList<SafePersonInBean1> safePersonInBeans_3) {
        this.safePersonInBeans_3 = safePersonInBeans_3;
    }

    public String getSafe_level_content() {
        return safe_level_content;
    }

    public void setSafe_level_content(String safe_level_content) {
        this.safe_level_content = safe_level_content;
    }

    public ArrayList<DocBean> getDoc_files() {
        return doc_files;
    }

    /**
     * Like the other list setters, this keeps the caller's list instead of a copy.
     */
    public void setDoc_files(ArrayList<DocBean> doc_files) {
        this.doc_files = doc_files;
    }

    /**
     * review_uid and review_name are set on their own; nothing here keeps the id and the name in
     * step with each other.
     */
    public String getReview_uid() {
        return review_uid;
    }

    public void setReview_uid(String review_uid) {
        this.review_uid = review_uid;
    }

    public String getReview_name() {
        return review_name;
    }

    public void setReview_name(String review_name) {
        this.review_name = review_name;
    }
}
