/*
 * Collects everything one submit sends: uid and token, the contractor and project, the report's
 * type, title and description, the lists staff_list, device_list, sick_leave_info and
 * confession_list, and one nested AccidentInfoBean with time, location and details. The lists
 * reuse item types from other classes, so entries of those types can be placed here without
 * conversion. mode chooses what the submit does; the class does not check mode against the other
 * fields, so a caller must fill what each mode needs.
 */
package com.norsavel.cms.f_accident.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the accident report submit (CMSC1001). mode: "1" save new, "2" submit,
 * "3" save existing, "4" add sick leave to a completed report.
 */
public class AccidentApplyRequestBean {
    private String uid;
    private String token;
    private String apply_contractor_id;
    private String apply_contractor_name;
    private String root_proid;
    private String root_proname;
    private String type_id;
    private String type_name;
    private String type_name_en;
    private String title;
    private String description;
    /**
     * apply_id names an existing report; it stays null until set, and nothing here ties its
     * presence to the mode chosen.
     */
    private String apply_id;
    /**
     * The list holds AccidentPersonnelBean.ResultBean objects themselves, so changing one of those
     * objects after adding it also changes what this request holds.
     */
    private List<AccidentPersonnelBean.ResultBean> staff_list;
    private List<AccidentEquipmentBean.ResultBean> device_list;
    /**
     * sick_leave_info is declared as ArrayList, not List like the other three lists, so its setter
     * accepts only an ArrayList and a plain List must be copied into one first.
     */
    private ArrayList<SickLeaveBean> sick_leave_info;
    /**
     * confession_list, like the other lists, is null until set; an empty list and a null list are
     * different values.
     */
    private List<TestimonyBean> confession_list;
    private AccidentInfoBean accident_info;
    /**
     * mode is text, so values such as "2" are compared as strings, not as numbers.
     */
    private String mode;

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

    public String getApply_contractor_id() {
        return apply_contractor_id;
    }

    public void setApply_contractor_id(String apply_contractor_id) {
        this.apply_contractor_id = apply_contractor_id;
    }

    public String getApply_contractor_name() {
        return apply_contractor_name;
    }

    public void setApply_contractor_name(String apply_contractor_name) {
        this.apply_contractor_name = apply_contractor_name;
    }

    public String getRoot_proid() {
        return root_proid;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public String getRoot_proname() {
        return root_proname;
    }

    public void setRoot_proname(String root_proname) {
        this.root_proname = root_proname;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name_en() {
        return type_name_en;
    }

    public void setType_name_en(String type_name_en) {
        this.type_name_en = type_name_en;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public List<AccidentPersonnelBean.ResultBean> getStaff_list() {
        return staff_list;
    }

    public void setStaff_list(List<AccidentPersonnelBean.ResultBean> staff_list) {
        this.staff_list = staff_list;
    }

    public List<AccidentEquipmentBean.ResultBean> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<AccidentEquipmentBean.ResultBean> device_list) {
        this.device_list = device_list;
    }

    public ArrayList<SickLeaveBean> getSick_leave_info() {
        return sick_leave_info;
    }

    public void setSick_leave_info(ArrayList<SickLeaveBean> sick_leave_info) {
        this.sick_leave_info = sick_leave_info;
    }

    public List<TestimonyBean> getConfession_list() {
        return confession_list;
    }

    public void setConfession_list(List<TestimonyBean> confession_list) {
        this.confession_list = confession_list;
    }

    public AccidentInfoBean getAccident_info() {
        return accident_info;
    }

    public void setAccident_info(AccidentInfoBean accident_info) {
        this.accident_info = accident_info;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Nested details of the event. type_id, type_name and type_name_en appear here and on the
     * outer bean; they are set separately and nothing keeps the two copies equal.
     */
    public static class AccidentInfoBean {
        /**
         * time is text; the class neither parses it nor fixes its format.
         */
        private String time;
        private String location;
        private String acci_process;
        private String acci_details;
        /**
         * acci_pic is a single string; this class does not split or check what it holds.
         */
        private String acci_pic;
        private String type_id;
        private String type_name;
        private String type_name_en;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAcci_process() {
            return acci_process;
        }

        public void setAcci_process(String acci_process) {
            this.acci_process = acci_process;
        }

        public String getAcci_details() {
            return acci_details;
        }

        public void setAcci_details(String acci_details) {
            this.acci_details = acci_details;
        }

        public String getAcci_pic() {
            return acci_pic;
        }

        public void setAcci_pic(String acci_pic) {
            this.acci_pic = acci_pic;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }
    }
}
