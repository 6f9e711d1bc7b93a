/*
 * Collects what one permit submission carries: two ProjectBean values, applied dates, safety
 * conditions, members, coordinates, title, content and working hours. It also holds devices,
 * locks, block names, checklist results, images as strings and as local paths, remarks and
 * documents. Each accessor stores or returns the same reference with no copying or checks, so
 * lists passed in stay shared with the caller. Java serialization writes every field, so each
 * referenced bean and each list's runtime class must be Serializable as well.
 */
package com.norsavel.cms.f_ptw.bean;

import com.norsavel.cms.bean.InspectionDeviceBean;
import com.norsavel.cms.bean.ProjectBean;
import com.norsavel.cms.f_checklist.bean.RoutineInspectionListResultBean;
import com.norsavel.cms.interfaces.model.DocBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PTWSubmitBean implements Serializable {
    /**
     * A fixed version, so adding or removing fields does not by itself make earlier serialized
     * instances unreadable, as long as the remaining field types stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Two separate ProjectBean references. Nothing here links them, so each is set and read on its
     * own.
     */
    private ProjectBean projectBean;
    private ProjectBean ptwProject;
    private PTWApplayDateBean ptwApplayDateBean;
    private List<PTWSafeBean> ptwSafeList;
    private List<PTWMemberBean> memberList;

    /**
     * Coordinates are strings that start as null, so an unset location reads as null, not as an
     * empty string.
     */
    String longitude = null;
    String latitude = null;


    private String title;
    private String content;
    private String total_working_hours;

    private List<InspectionDeviceBean> deviceBeanList;
    private List<PTWLockBean> ptwLockList;
    /**
     * bitmapStringList and local_pic_list are independent lists; the bean does not keep them the
     * same length or order.
     */
    private List<String> bitmapStringList;
    /* 本地path */
    private List<String> local_pic_list;
    private String ptw_reamrks;
    /**
     * Declared as ArrayList, which is Serializable, whereas the List fields depend on whatever
     * list class the caller passes in.
     */
    private ArrayList<DocBean> doc_files;

    public String getTotal_working_hours() {
        return total_working_hours;
    }

    public void setTotal_working_hours(String total_working_hours) {
        this.total_working_hours = total_working_hours;
    }

    public ArrayList<DocBean> getDoc_files() {
        return doc_files;
    }

    public void setDoc_files(ArrayList<DocBean> doc_files) {
        this.doc_files = doc_files;
    }

    public String getPtw_reamrks() {
        return ptw_reamrks;
    }

    public void setPtw_reamrks(String ptw_reamrks) {
        this.ptw_reamrks = ptw_reamrks;
    }

    /**
     * PTWBlockList holds block names as plain strings, separate from the block names held inside
     * each PTWLockBean of ptwLockList.
     */
    private List<String> PTWBlockList;
    private List<RoutineInspectionListResultBean.ResultBean> checkList;

    public List<String> getPTWBlockList() {
        return PTWBlockList;
    }

    public void setPTWBlockList(List<String> PTWBlockList) {
        this.PTWBlockList = PTWBlockList;
    }

    public List<RoutineInspectionListResultBean.ResultBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<RoutineInspectionListResultBean.ResultBean> checkList) {
        this.checkList = checkList;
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

    public List<PTWLockBean> getPtwLockList() {
        return ptwLockList;
    }

    public void setPtwLockList(List<PTWLockBean> ptwLockList) {
        this.ptwLockList = ptwLockList;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<PTWMemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<PTWMemberBean> memberList) {
        this.memberList = memberList;
    }

    public List<PTWSafeBean> getPtwSafeList() {
        return ptwSafeList;
    }

    public void setPtwSafeList(List<PTWSafeBean> ptwSafeList) {
        this.ptwSafeList = ptwSafeList;
    }


    public List<InspectionDeviceBean> getDeviceBeanList() {
        return deviceBeanList;
    }

    public void setDeviceBeanList(List<InspectionDeviceBean> deviceBeanList) {
        this.deviceBeanList = deviceBeanList;
    }

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    public ProjectBean getPtwProject() {
        return ptwProject;
    }

    public void setPtwProject(ProjectBean ptwProject) {
        this.ptwProject = ptwProject;
    }

    public PTWApplayDateBean getPtwApplayDateBean() {
        return ptwApplayDateBean;
    }

    public void setPtwApplayDateBean(PTWApplayDateBean ptwApplayDateBean) {
        this.ptwApplayDateBean = ptwApplayDateBean;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints most fields, with nested beans and lists through their own toString. It leaves out
     * total_working_hours, local_pic_list, ptw_reamrks and doc_files.
     */
    @Override
    public String toString() {
        return "PTWSubmitBean [projectBean=" + projectBean + ", ptwProject="
                + ptwProject + ", ptwApplayDateBean=" + ptwApplayDateBean
                + ", title=" + title + ", content=" + content
                + ", deviceBeanList=" + deviceBeanList + ", ptwSafeList="
                + ptwSafeList + ", memberList=" + memberList + ", longitude="
                + longitude + ", latitude=" + latitude + ", ptwLockList="
                + ptwLockList
                + ", bitmapStringList=" + bitmapStringList
                + ", PTWBlockList=" + PTWBlockList +", checkList=" + checkList + "]";
    }

    /**
     * Static accessor for the class's version constant; it returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
