/*
 * Assembles a complete permit application for one submit call: caller credentials, the chosen next
 * handler, contractor and project ids, title and content, position, schedule, photo, type and four
 * lists. It has setters only, so its values leave the object by reflection when it is turned into
 * JSON. Fields left unset stay null.
 */
package com.norsavel.cms.f_ptw.bean;

import com.norsavel.cms.bean.InspectionDeviceBean;
import java.util.List;

/**
 * A whole permit application as one JSON request (PTWSubmitActivity.SubmitPTW).
 */
public class PTWSubmitRequestListBean {
    private String uid;
    private String token;
    /**
     * deal_user_id is the one user the submission names as next handler; it is a single id, not a
     * list.
     */
    private String deal_user_id;
    /**
     * The applying contractor is sent as both id and name, and main_contractor_id is a separate
     * field, so the two can differ.
     */
    private String apply_contractor_id;
    private String apply_contractor_name;
    private String title;
    private String work_content;
    /**
     * Latitude and longitude are sent as strings, so the caller decides their format.
     */
    private String latitude;
    private String longitude;
    /**
     * The start and end dates and times go as four separate strings, and this class does not check
     * that they are consistent.
     */
    private String start_date;
    private String end_date;
    private String start_time;
    private String end_time;
    private String main_contractor_id;
    /**
     * program_id, program_name and root_proid are set separately, so all three must be filled for
     * the server to link the permit to its project.
     */
    private String program_id;
    private String program_name;
    private String root_proid;
    private String type_id;
    private String pic;
    /**
     * type_name is sent as a nested object with name and name_en, and only type_id is a flat
     * string.
     */
    private TypeNameBean type_name;
    /**
     * The block, device, safety condition and staff lists carry the same bean types PTWDetailBean
     * stores, so an item loaded into a detail can be sent here as it is.
     */
    private List<PTWLockBean> block_list;
    private List<InspectionDeviceBean> device_list;
    private List<PTWSafeBean> safecond;
    /**
     * PTWMemberBean's check flag and teamId are fields too, so each staff entry is written out
     * with them.
     */
    private List<PTWMemberBean> staff_list;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeal_user_id(String deal_user_id) {
        this.deal_user_id = deal_user_id;
    }

    public void setApply_contractor_id(String apply_contractor_id) {
        this.apply_contractor_id = apply_contractor_id;
    }

    public void setApply_contractor_name(String apply_contractor_name) {
        this.apply_contractor_name = apply_contractor_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWork_content(String work_content) {
        this.work_content = work_content;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMain_contractor_id(String main_contractor_id) {
        this.main_contractor_id = main_contractor_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType_name(TypeNameBean type_name) {
        this.type_name = type_name;
    }

    public void setBlock_list(List<PTWLockBean> block_list) {
        this.block_list = block_list;
    }

    public void setDevice_list(List<InspectionDeviceBean> device_list) {
        this.device_list = device_list;
    }

    public void setSafecond(List<PTWSafeBean> safecond) {
        this.safecond = safecond;
    }

    public void setStaff_list(List<PTWMemberBean> staff_list) {
        this.staff_list = staff_list;
    }

    /**
     * The permit type's names.
     */
    public static class TypeNameBean {
        /**
         * name and name_en follow the Chinese and English pattern of the other type-name fields,
         * and they have setters only, like the outer class.
         */
        private String name;
        private String name_en;

        public void setName(String name) {
            this.name = name;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }
    }
}
