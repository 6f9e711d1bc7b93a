/*
 * Gathers the request values of a form edit: identity keys (uid, token, check_id, project_id),
 * contractor id and name, location strings (block, secondary_region), pictures, clt_type, title
 * and remark. It also holds two lists, one of DocBean and one of BIMAXModelEntryBean entries.
 * Every field is private with a plain getter and setter and no checks, so each value stays null
 * until a caller sets it.
 */
package com.norsavel.cms.f_qa.bean;

import com.norsavel.cms.interfaces.model.DocBean;

import java.util.List;

/**
 * Request body of the QA/QC form edit (CMSC1106): the create keys plus check_id.
 */
public class QAEditRequestBean {
    private String uid;
    private String token;
    private String check_id;
    private String project_id;
    private String contractor_id;
    private String contractor_name;
    private String block;
    private String secondary_region;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns it, so adding
     * to that list after setDoc_list still changes this request.
     */
    private List<DocBean> doc_list;
    /**
     * pic and drawing_pic are two separate strings; this class does not split, join or validate
     * them.
     */
    private String pic;
    private String drawing_pic;
    /**
     * Kept as text; this class gives clt_type no fixed set of values.
     */
    private String clt_type;
    private String title;
    private String remark;
    /**
     * Same reference rule as doc_list: the list passed in is the one later read back, and it is
     * null if never set.
     */
    private List<BIMAXModelEntryBean> model_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getSecondary_region() {
        return secondary_region;
    }

    public void setSecondary_region(String secondary_region) {
        this.secondary_region = secondary_region;
    }

    public List<DocBean> getDoc_list() {
        return doc_list;
    }

    public void setDoc_list(List<DocBean> doc_list) {
        this.doc_list = doc_list;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDrawing_pic() {
        return drawing_pic;
    }

    public void setDrawing_pic(String drawing_pic) {
        this.drawing_pic = drawing_pic;
    }

    public String getClt_type() {
        return clt_type;
    }

    public void setClt_type(String clt_type) {
        this.clt_type = clt_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<BIMAXModelEntryBean> getModel_list() {
        return model_list;
    }

    public void setModel_list(List<BIMAXModelEntryBean> model_list) {
        this.model_list = model_list;
    }
}
