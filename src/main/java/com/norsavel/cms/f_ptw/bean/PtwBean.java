/*
 * Holds one permit-to-work record as a row for a multi-type list. It implements Serializable, so
 * it can also travel through Java serialization, for example as an Intent extra. The adapter calls
 * getItemType to pick a layout, and the TYPE_ constants are the values meant for setItemType. The
 * rest is plain state read and written through getters and setters, with no validation, so callers
 * must fill the fields before the object is shown or sent.
 */
package com.norsavel.cms.f_ptw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PtwBean implements MultiItemEntity, Serializable {

    /**
     * Defaults to 0, which equals TYPE_PTW_3, so an object whose setItemType is never called is
     * treated as that type.
     */
    private int itemType;

    public final static int TYPE_PTW_3 = 0;
    public final static int TYPE_PTW_4 = 1;
    public final static int TYPE_PTW_C = 2;


    /**
     * Fields without an access modifier are package-private, so classes in this package can read
     * or write them without the accessors.
     */
    String progromName;
    String progromId;
    String applyId;  //信息标识;
    String ptwName;  //标题
    String ptwTime;  //时间
    String ptwStatus; //工作状态
    String ptw_mode;
    int all_ptw_page; //所有PTW审批
    int my_ptw_page;  //待我审批的页码列表
    String currentStep;//当前节点
    String dealType;//0比示发起(不显示)，3比示审批，4比示抄送
    String dealStatus;//0比示待办(可处理)，1比示已办(不处理)
    /**
     * A primitive boolean, so it reads false until setReject is called; the accessors are named
     * isReject and setReject rather than after the field.
     */
    boolean isReject;//true比示驳回(不处理)
    String endDealStep;//节点步骤

    String contractor_name;


    /**
     * Serializing this object also needs the list instance and each of its elements to be
     * serializable, or writing fails with NotSerializableException.
     */
    List<PTWUserListBean> ptw_user_list;

    public List<PTWUserListBean> getPtw_user_list() {
        return ptw_user_list;
    }

    public void setPtw_user_list(List<PTWUserListBean> ptw_user_list) {
        this.ptw_user_list = ptw_user_list;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getEndDealStep() {
        return endDealStep;
    }

    public void setEndDealStep(String endDealStep) {
        this.endDealStep = endDealStep;
    }

    public boolean isReject() {
        return isReject;
    }

    public void setReject(boolean reject) {
        isReject = reject;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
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

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getPtwName() {
        return ptwName;
    }

    public void setPtwName(String ptwName) {
        this.ptwName = ptwName;
    }

    public String getPtwTime() {
        return ptwTime;
    }

    public void setPtwTime(String ptwTime) {
        this.ptwTime = ptwTime;
    }

    public String getPtwStatus() {
        return ptwStatus;
    }

    public void setPtwStatus(String ptwStatus) {
        this.ptwStatus = ptwStatus;
    }

    public String getPtw_mode() {
        return ptw_mode;
    }

    public void setPtw_mode(String ptw_mode) {
        this.ptw_mode = ptw_mode;
    }

    public int getAll_ptw_page() {
        return all_ptw_page;
    }

    public void setAll_ptw_page(int all_ptw_page) {
        this.all_ptw_page = all_ptw_page;
    }

    public int getMy_ptw_page() {
        return my_ptw_page;
    }

    public void setMy_ptw_page(int my_ptw_page) {
        this.my_ptw_page = my_ptw_page;
    }

    /**
     * Required by MultiItemEntity; returns whatever setItemType stored, with no check against the
     * TYPE_ constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
