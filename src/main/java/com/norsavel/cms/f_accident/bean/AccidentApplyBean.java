/*
 * Holds one accident application as a plain Serializable record: title, project, place, date, type
 * in three forms and free-text descriptions, plus lists of people, equipment, images, statements
 * and sick-leave records. Person and equipment entries use the ResultBean types nested in
 * AccidentPersonnelBean and AccidentEquipmentBean, so items from those beans can be placed here
 * without conversion. Every accessor reads or writes its field directly, with no checks, copying
 * or defaults, and each list stays null until its setter runs. toString prints every field, and
 * lists print through their own toString.
 */
package com.norsavel.cms.f_accident.bean;

import java.io.Serializable;
import java.util.List;

public class AccidentApplyBean implements Serializable{
    /**
     * Kept at 1 so the serialized form stays compatible across builds; changing it makes instances
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String apply_id;
    private String accident_title;
    private String progrom_name;
    private String root_proId;
    private String accident_scene;
    private String accident_date;
    private String typeId;
    private String typeName;
    private String typeNameEn;
    /**
     * Element type is AccidentPersonnelBean.ResultBean, so person entries from that bean's result
     * list fit here directly; null until setAccident_person is called.
     */
    private List<AccidentPersonnelBean.ResultBean> accident_person;
    /**
     * Elements are AccidentEquipmentBean.ResultBean, which implement Serializable, so a filled
     * equipment list does not stop this record from being serialized.
     */
    private List<AccidentEquipmentBean.ResultBean> accident_equipment;
    private String accident_process;
    private String injury_details;
    private String accident_summary;
    private List<String> accident_img;
    /**
     * TestimonyBean also implements Serializable, so the statements travel with this record when
     * it is serialized.
     */
    private List<TestimonyBean> testimony_bean;
    private List<SickLeaveBean> sickleave_bean;
    /**
     * The day count is kept as a String: nothing here parses it or checks its range, so "3" and
     * "three" are both stored as given, and code that needs a number must parse it and handle
     * null.
     */
    private String sick_leave_days;

    public List<SickLeaveBean> getSickleave_bean() {
        return sickleave_bean;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up
     * through getSickleave_bean; every list setter in this class shares this behaviour.
     */
    public void setSickleave_bean(List<SickLeaveBean> sickleave_bean) {
        this.sickleave_bean = sickleave_bean;
    }

    public String getSick_leave_days() {
        return sick_leave_days;
    }

    public void setSick_leave_days(String sick_leave_days) {
        this.sick_leave_days = sick_leave_days;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getAccident_title() {
        return accident_title;
    }

    public void setAccident_title(String accident_title) {
        this.accident_title = accident_title;
    }

    public String getProgrom_name() {
        return progrom_name;
    }

    public void setProgrom_name(String progrom_name) {
        this.progrom_name = progrom_name;
    }

    public String getRoot_proId() {
        return root_proId;
    }

    public void setRoot_proId(String root_proId) {
        this.root_proId = root_proId;
    }

    public String getAccident_scene() {
        return accident_scene;
    }

    public void setAccident_scene(String accident_scene) {
        this.accident_scene = accident_scene;
    }

    public String getAccident_date() {
        return accident_date;
    }

    public void setAccident_date(String accident_date) {
        this.accident_date = accident_date;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }

    public List<AccidentPersonnelBean.ResultBean> getAccident_person() {
        return accident_person;
    }

    public void setAccident_person(List<AccidentPersonnelBean.ResultBean> accident_person) {
        this.accident_person = accident_person;
    }

    public List<AccidentEquipmentBean.ResultBean> getAccident_equipment() {
        return accident_equipment;
    }

    public void setAccident_equipment(List<AccidentEquipmentBean.ResultBean> accident_equipment) {
        this.accident_equipment = accident_equipment;
    }

    public String getAccident_process() {
        return accident_process;
    }

    public void setAccident_process(String accident_process) {
        this.accident_process = accident_process;
    }

    public String getInjury_details() {
        return injury_details;
    }

    public void setInjury_details(String injury_details) {
        this.injury_details = injury_details;
    }

    public String getAccident_summary() {
        return accident_summary;
    }

    public void setAccident_summary(String accident_summary) {
        this.accident_summary = accident_summary;
    }

    public List<String> getAccident_img() {
        return accident_img;
    }

    public void setAccident_img(List<String> accident_img) {
        this.accident_img = accident_img;
    }

    public List<TestimonyBean> getTestimony_bean() {
        return testimony_bean;
    }

    public void setTestimony_bean(List<TestimonyBean> testimony_bean) {
        this.testimony_bean = testimony_bean;
    }

    private String acci_pic;

    @Override
    public String toString() {
        // Builds one line with every field labelled; string fields are wrapped in single quotes
        // and lists use their own toString, so a null apply_id prints as apply_id='null' and a
        // null image list as accident_img=null. Labels do not follow declaration order:
        // accident_title comes after accident_equipment.
        return "AccidentApplyBean{" +
                "apply_id='" + apply_id + '\'' +
                ", progrom_name='" + progrom_name + '\'' +
                ", root_proId='" + root_proId + '\'' +
                ", accident_scene='" + accident_scene + '\'' +
                ", accident_date='" + accident_date + '\'' +
                ", typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", typeNameEn='" + typeNameEn + '\'' +
                ", accident_person=" + accident_person +
                ", accident_equipment=" + accident_equipment +
                ", accident_title='" + accident_title + '\'' +
                ", accident_process='" + accident_process + '\'' +
                ", injury_details='" + injury_details + '\'' +
                ", accident_summary='" + accident_summary + '\'' +
                ", accident_img=" + accident_img +
                ", testimony_bean=" + testimony_bean +
                ", sickleave_bean=" + sickleave_bean +
                ", sick_leave_days='" + sick_leave_days + '\'' +
                ", acci_pic='" + acci_pic + '\'' +
                '}';
    }
}
