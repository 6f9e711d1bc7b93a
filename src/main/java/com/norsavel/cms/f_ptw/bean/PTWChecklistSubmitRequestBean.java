/*
 * Gathers everything sent when a checklist is submitted for a permit: caller credentials, check
 * kind, device, project, contractor, permit type, photo, position, remark, and two lists of items.
 * The condition and block entries reuse the element types of the checklist-condition and location
 * replies, so items picked from those replies can be put here unchanged. It has setters only, so
 * its values leave the object only by reflection on its fields.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Submission of a checklist filled in for a permit (CMSC0901).
 */
public class PTWChecklistSubmitRequestBean {
    private String uid;
    private String token;
    /**
     * check_kind is carried as free text and no values are checked here.
     */
    private String check_kind;
    private String device_id;
    private String device_name;
    private String root_proid;
    private String root_proname;
    private String contractor_id;
    private String contractor_name;
    private String type_id;
    private String type_name;
    /**
     * The permit type name is sent as two flat strings, type_name and type_name_en, whereas
     * PTWSubmitRequestListBean nests both in one TypeNameBean object.
     */
    private String type_name_en;
    private String pic;
    /**
     * Latitude and longitude are strings, so any number format the caller gives is passed on as it
     * is, and an unset one stays null.
     */
    private String latitude;
    private String longitude;
    private String remark;
    /**
     * Whatever the condition reply held, including fields this class never sets, goes out again in
     * these entries.
     */
    private List<PTWApplyChecklistConditionResultBean.ResultBean> condition_list;
    /**
     * Each block entry carries a block and a secondary_region, as read from the location list
     * reply.
     */
    private List<PTWLocationListResultBean.ResultBean> block_list;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheck_kind(String check_kind) {
        this.check_kind = check_kind;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setRoot_proname(String root_proname) {
        this.root_proname = root_proname;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_name_en(String type_name_en) {
        this.type_name_en = type_name_en;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCondition_list(List<PTWApplyChecklistConditionResultBean.ResultBean> condition_list) {
        this.condition_list = condition_list;
    }

    public void setBlock_list(List<PTWLocationListResultBean.ResultBean> block_list) {
        this.block_list = block_list;
    }
}
