/*
 * Collects the choices made for one checklist form: its id and names, its form_type, the type_id
 * and form_title given when a node is picked, and a list of the condition results that were
 * picked. Every value is stored and returned as given, with no checks or defaults, so a field that
 * was never set reads as null.
 */
package com.norsavel.cms.f_qa.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QAAddChecklistFormSaveBean implements Serializable {

    private String form_id;//表单id
    private String form_name;//表单类型
    private String form_name_en;//表单类型 英文

    private String form_type;//表单id 1-内部表单，2-监理表单

    private String type_id;//选择节点时 后台返回的表单id
    private String form_title;//选择节点时 后台返回的表单名称

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through the getter. Java serialization of this bean only succeeds if every element is
     * also Serializable.
     */
    private ArrayList<QABConditionResultBean.ResultBean> qa_conditon_list;//选中的pms接口 返回数据

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getForm_name_en() {
        return form_name_en;
    }

    public void setForm_name_en(String form_name_en) {
        this.form_name_en = form_name_en;
    }

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getForm_title() {
        return form_title;
    }

    public void setForm_title(String form_title) {
        this.form_title = form_title;
    }

    public ArrayList<QABConditionResultBean.ResultBean> getQa_conditon_list() {
        return qa_conditon_list;
    }

    public void setQa_conditon_list(ArrayList<QABConditionResultBean.ResultBean> qa_conditon_list) {
        this.qa_conditon_list = qa_conditon_list;
    }

    @Override
    public String toString() {
        // The list part prints through ArrayList.toString, which calls each element's own
        // toString; a null list prints as null.
        return "QAAddChecklistFormSaveBean{" +
                "form_id='" + form_id + '\'' +
                ", form_name='" + form_name + '\'' +
                ", form_name_en='" + form_name_en + '\'' +
                ", form_type='" + form_type + '\'' +
                ", type_id='" + type_id + '\'' +
                ", form_title='" + form_title + '\'' +
                ", qa_conditon_list=" + qa_conditon_list +
                '}';
    }
}
