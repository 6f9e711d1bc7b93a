/*
 * Holds one checklist action: caller identity, the project, form, check and data ids, the answers,
 * and a title, picture, remark and deal_result. It shares uid, token, project_id, form_id,
 * check_id, data_id, title, pic and remark with QARequestBean but adds the two answer lists and
 * deal_result, and has no paging, filter or location fields.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Request body of the QA/QC checklist actions (submit, inspect, approve, re-inspect, re-submit,
 * reject, close). form_data carries the answers; form_id_list the item ids that passed.
 */
public class QARequestBean1 {
    private String uid;
    private String token;
    private String check_id;
    private String project_id;
    private String data_id;
    private String title;
    private String form_id;
    /**
     * The setter keeps the caller's list, so later edits to it show up in this body.
     */
    private List<QAChecklistBConditonBean> form_data;
    /**
     * Item ids are plain strings, so numeric ids must be converted before they are added.
     */
    private List<String> form_id_list;
    private String pic;
    private String remark;
    /**
     * deal_result is free text with no check here; all twelve fields start null.
     */
    private String deal_result;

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

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public List<QAChecklistBConditonBean> getForm_data() {
        return form_data;
    }

    public void setForm_data(List<QAChecklistBConditonBean> form_data) {
        this.form_data = form_data;
    }

    public List<String> getForm_id_list() {
        return form_id_list;
    }

    public void setForm_id_list(List<String> form_id_list) {
        this.form_id_list = form_id_list;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeal_result() {
        return deal_result;
    }

    public void setDeal_result(String deal_result) {
        this.deal_result = deal_result;
    }
}
