/*
 * Holds the full detail of one accident application: applicant, contractor and project
 * identifiers, type in Chinese and English, times and free-text descriptions, plus the approval
 * trail, statements, involved devices, sick-leave proofs and responsible staff. The top-level bean
 * is a plain Serializable record whose accessors read and write fields directly; every value is a
 * String or a collection, and none is checked or defaulted. Its collection fields use
 * TestimonyBean, SickLeaveBean and the ResultBean types nested in AccidentEquipmentBean and
 * AccidentPersonnelBean, while DetailListBean, declared here, supplies the approval steps. The
 * other nested static classes are independent item records, each with its own accessors.
 */
package com.norsavel.cms.f_accident.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Silences the compiler warning about names that hide others, as raised by setters whose parameter
 * has the same name as the field and that assign through this.
 */
@SuppressWarnings("hiding")
public class AccidentApplyInformationResultBean1 implements Serializable {

    private static final long serialVersionUID = 1L;

    // 媒体文件地址
    private String acci_pic;

    // 事故地点
    private String acci_location;

    // 事故详情
    private String acci_details;

    // 事故过程描述
    private String acci_process;

    // 事故时间
    private String acci_time;

    // 申请用户所有承包商ID
    private String apply_contractor_id;

    // 申请用户所有承包商名称
    private String apply_contractor_name;

    // 工作票ID
    private String apply_id;

    // 申请时间
    private String apply_time;

    // 申请人ID
    private String apply_user_id;

    // 申请人姓名
    private String apply_user_name;

    // 简略描述
    private String description;

    // 模式
    private String mode;

    // 权限
    private String power;

    // 工作票项目ID
    private String root_proid;

    // 工作票项目名
    private String root_proname;

    // 病假天数
    private String sick_leave_days;

    // 标题
    private String title;

    // 状态
    private String status;

    // 类型号
    private String type_id;

    // 类型中文
    private String type_name;

    // 类型英文
    private String type_name_en;

    // 审批流程
    private ArrayList<DetailListBean> detail_list;

    // 事故陈述书
    private Collection<? extends TestimonyBean> confession_list;

    // 设备
    private ArrayList<AccidentEquipmentBean.ResultBean> device_list;

    // 病假证明
    private Collection<? extends SickLeaveBean> sick_leave_info;

    // 责任人
    private ArrayList<AccidentPersonnelBean.ResultBean> staff_list;

    /**
     * Plain accessor pair: nothing is trimmed, validated or replaced, so any value passed in, null
     * included, comes back unchanged.
     */
    public String getAcci_details () {
        return acci_details;
    }

    public void setAcci_details (String acci_details) {
        this.acci_details = acci_details;
    }

    public String getAcci_location () {
        return acci_location;
    }

    public void setAcci_location (String acci_location) {
        this.acci_location = acci_location;
    }

    /**
     * Returns the stored list itself, so adding or removing steps through it changes this bean.
     */
    public  ArrayList<DetailListBean> getDetail_list () {
        return detail_list;
    }

    /**
     * The parameter type is ArrayList, not List, so a List of another implementation must first be
     * copied, e.g. new ArrayList<>(steps).
     */
    public void setDetail_list (ArrayList<DetailListBean> detail_list) {
        this.detail_list = detail_list;
    }

    public String getAcci_pic () {
        return acci_pic;
    }

    public void setAcci_pic (String acci_pic) {
        this.acci_pic = acci_pic;
    }

    public String getAcci_process () {
        return acci_process;
    }

    public void setAcci_process (String acci_process) {
        this.acci_process = acci_process;
    }

    /**
     * Times are stored as text in whatever format was supplied; nothing parses them here, so
     * comparing two acci_time values compares strings.
     */
    public String getAcci_time () {
        return acci_time;
    }

    public void setAcci_time (String acci_time) {
        this.acci_time = acci_time;
    }

    public String getApply_contractor_id () {
        return apply_contractor_id;
    }

    public void setApply_contractor_id (String apply_contractor_id) {
        this.apply_contractor_id = apply_contractor_id;
    }

    public String getApply_contractor_name () {
        return apply_contractor_name;
    }

    public void setApply_contractor_name (String apply_contractor_name) {
        this.apply_contractor_name = apply_contractor_name;
    }

    public String getApply_id () {
        return apply_id;
    }

    public void setApply_id (String apply_id) {
        this.apply_id = apply_id;
    }

    public String getApply_time () {
        return apply_time;
    }

    public void setApply_time (String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_user_id () {
        return apply_user_id;
    }

    public void setApply_user_id (String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getApply_user_name () {
        return apply_user_name;
    }

    public void setApply_user_name (String apply_user_name) {
        this.apply_user_name = apply_user_name;
    }

    public String getDescription () {
        return description;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    /**
     * mode, power and status are free strings; no set of allowed values is checked here, so any
     * comparison against them must match the exact text stored.
     */
    public String getMode () {
        return mode;
    }

    public void setMode (String mode) {
        this.mode = mode;
    }

    public String getPower () {
        return power;
    }

    public void setPower (String power) {
        this.power = power;
    }

    /**
     * root_proid and root_proname are set independently, so keeping the project id and name
     * consistent is up to the caller.
     */
    public String getRoot_proid () {
        return root_proid;
    }

    public void setRoot_proid (String root_proid) {
        this.root_proid = root_proid;
    }

    public String getRoot_proname () {
        return root_proname;
    }

    public void setRoot_proname (String root_proname) {
        this.root_proname = root_proname;
    }

    /**
     * The day count is text, as in AccidentApplyBean; parse it before doing arithmetic and expect
     * null when it was never set.
     */
    public String getSick_leave_days () {
        return sick_leave_days;
    }

    public void setSick_leave_days (String sick_leave_days) {
        this.sick_leave_days = sick_leave_days;
    }

    public String getStatus () {
        return status;
    }

    public void setStatus (String status) {
        this.status = status;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    /**
     * type_id, type_name and type_name_en are each set on their own; changing the id does not
     * update either name.
     */
    public String getType_id () {
        return type_id;
    }

    public void setType_id (String type_id) {
        this.type_id = type_id;
    }

    public String getType_name () {
        return type_name;
    }

    public void setType_name (String type_name) {
        this.type_name = type_name;
    }

    public String getType_name_en () {
        return type_name_en;
    }

    public void setType_name_en (String type_name_en) {
        this.type_name_en = type_name_en;
    }

    /**
     * The ? extends TestimonyBean type lets callers read elements as TestimonyBean, but nothing
     * other than null can be added through it; to change the statements, build a new collection
     * and pass it to the setter.
     */
    public Collection<? extends TestimonyBean> getConfession_list () {
        return confession_list;
    }

    /**
     * Accepts a collection of TestimonyBean or any subtype, e.g. a List<TestimonyBean>, and stores
     * that reference without copying.
     */
    public void setConfession_list (Collection<? extends TestimonyBean> confession_list) {
        this.confession_list = confession_list;
    }

    public ArrayList<AccidentEquipmentBean.ResultBean> getDevice_list () {
        return device_list;
    }

    /**
     * Needs an ArrayList specifically, like the other ArrayList-typed setters; its elements,
     * AccidentEquipmentBean.ResultBean, are Parcelable as well as Serializable.
     */
    public void setDevice_list (ArrayList<AccidentEquipmentBean.ResultBean> device_list) {
        this.device_list = device_list;
    }

    /**
     * The same wildcard rule as confession_list applies, with SickLeaveBean as the element bound.
     */
    public Collection<? extends SickLeaveBean> getSick_leave_info () {
        return sick_leave_info;
    }

    public void setSick_leave_info (Collection<? extends SickLeaveBean> sick_leave_info) {
        this.sick_leave_info = sick_leave_info;
    }

    /**
     * Returns the stored list itself; edits made through it change this bean, as with the other
     * collection getters.
     */
    public ArrayList<AccidentPersonnelBean.ResultBean> getStaff_list () {
        return staff_list;
    }

    /**
     * Elements are AccidentPersonnelBean.ResultBean, not the StaffListBean class declared below,
     * and the two types cannot be mixed in this list.
     */
    public void setStaff_list (ArrayList<AccidentPersonnelBean.ResultBean> staff_list) {
        this.staff_list = staff_list;
    }

    /**
     * Prints all 27 fields in roughly alphabetical order, with strings in single quotes;
     * collections print through their elements' toString, so detail_list entries appear in
     * DetailListBean's brace form and a null collection prints as detail_list=null.
     */
    @Override
    public String toString () {
        return "AccidentApplyInformationResultBean1{" +
                "acci_details='" + acci_details + '\'' +
                ", acci_location='" + acci_location + '\'' +
                ", acci_pic='" + acci_pic + '\'' +
                ", acci_process='" + acci_process + '\'' +
                ", acci_time='" + acci_time + '\'' +
                ", apply_contractor_id='" + apply_contractor_id + '\'' +
                ", apply_contractor_name='" + apply_contractor_name + '\'' +
                ", apply_id='" + apply_id + '\'' +
                ", apply_time='" + apply_time + '\'' +
                ", apply_user_id='" + apply_user_id + '\'' +
                ", apply_user_name='" + apply_user_name + '\'' +
                ", description='" + description + '\'' +
                ", mode='" + mode + '\'' +
                ", power='" + power + '\'' +
                ", root_proid='" + root_proid + '\'' +
                ", root_proname='" + root_proname + '\'' +
                ", sick_leave_days='" + sick_leave_days + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", type_id='" + type_id + '\'' +
                ", type_name='" + type_name + '\'' +
                ", type_name_en='" + type_name_en + '\'' +
                ", detail_list=" + detail_list +
                ", confession_list=" + confession_list +
                ", device_list=" + device_list +
                ", sick_leave_info=" + sick_leave_info +
                ", staff_list=" + staff_list +
                '}';
    }


    /**
     * Record of a user and the role they hold, with the role name in two languages. It does not
     * implement Serializable, so serializing an object graph that reaches one fails with
     * NotSerializableException.
     */
    public static class StaffListBean {

        // 角色名称
        private String role_name;

        // 角色名称英文
        private String role_name_en;

        // 用户ID
        private String user_id;

        // 用户名称
        private String user_name;

        public String getRole_name () {
            return role_name;
        }

        public void setRole_name (String role_name) {
            this.role_name = role_name;
        }

        public String getRole_name_en () {
            return role_name_en;
        }

        public void setRole_name_en (String role_name_en) {
            this.role_name_en = role_name_en;
        }

        public String getUser_id () {
            return user_id;
        }

        public void setUser_id (String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name () {
            return user_name;
        }

        public void setUser_name (String user_name) {
            this.user_name = user_name;
        }



        /**
         * Uses a bracketed Name [key=value] layout without quotes, unlike the brace-and-quote
         * layout of the top-level toString.
         */
        @Override
        public String toString () {
            return "StaffListBean [role_name=" + role_name + ", role_name_en=" + role_name_en
                    + ", user_id=" + user_id + ", user_name=" + user_name + "]";
        }
    }


    /**
     * Device record with an id, a name, type names in two languages and a type number; like
     * StaffListBean it is not Serializable and keeps Object's default toString.
     */
    public static class DeviceListBean {

        // ID
        private String device_id;

        private String device_name;

        private String device_type_ch;

        private String device_type_en;

        /**
         * type_no is a String, so a code such as "01" keeps its leading zero.
         */
        private String type_no;

        /**
         * 获取 device_id.
         *
         * @return the device_id
         */
        public String getDevice_id () {
            return device_id;
        }

        /**
         * 设置 device_id.
         */
        public void setDevice_id (String deviceId) {
            // The parameter is named deviceId, so a bare device_id here means the field; renaming
            // the parameter to device_id without adding this. would assign the parameter to itself
            // and leave the field null.
            device_id = deviceId;
        }

        /**
         * 获取 device_name.
         *
         * @return the device_name
         */
        public String getDevice_name () {
            return device_name;
        }

        /**
         * 设置 device_name.
         */
        public void setDevice_name (String deviceName) {
            // Every setter in this class uses the same camelCase-parameter pattern, so the same
            // renaming caution applies to each.
            device_name = deviceName;
        }

        /**
         * 获取 device_type_ch.
         *
         * @return the device_type_ch
         */
        public String getDevice_type_ch () {
            return device_type_ch;
        }

        /**
         * 设置 device_type_ch.
         */
        public void setDevice_type_ch (String deviceTypeCh) {
            device_type_ch = deviceTypeCh;
        }

        /**
         * 获取 device_type_en.
         *
         * @return the device_type_en
         */
        public String getDevice_type_en () {
            return device_type_en;
        }

        /**
         * 设置 device_type_en.
         */
        public void setDevice_type_en (String deviceTypeEn) {
            device_type_en = deviceTypeEn;
        }

        /**
         * 获取 type_no.
         *
         * @return the type_no
         */
        public String getType_no () {
            return type_no;
        }

        /**
         * 设置 type_no.
         */
        public void setType_no (String typeNo) {
            type_no = typeNo;
        }
    }


    /**
     * One step of the approval trail held in detail_list. It implements Serializable, so
     * serializing the top-level record with a filled detail_list does not fail on these entries.
     */
    public static class DetailListBean implements Serializable {

        /**
         * Each Serializable nested class pins its own version at 1, separately from the outer
         * class.
         */
        private static final long serialVersionUID = 1L;

        private String role_name;

        private String role_name_en;

        // 承包商名称
        private String contractor_name;

        // 处理时间
        private String deal_time;

        // 操作
        private String deal_type;

        // 审核用户ID
        private String deal_user_id;

        // PTW系统中定义的角色
        private String ptw_role;

        // 备注
        private String remarks;

        // 当前流程的状态
        private String status;

        // 流程步号
        private String step;

        // 审核用户名称
        private String user_name;


        public String getRole_name () {
            return role_name;
        }

        public void setRole_name (String role_name) {
            this.role_name = role_name;
        }

        public String getRole_name_en () {
            return role_name_en;
        }

        public void setRole_name_en (String role_name_en) {
            this.role_name_en = role_name_en;
        }

        /**
         * 获取 contractor_name.
         *
         * @return the contractor_name
         */
        public String getContractor_name () {
            return contractor_name;
        }

        /**
         * 设置 contractor_name.
         */
        public void setContractor_name (String contractor_name) {
            this.contractor_name = contractor_name;
        }

        /**
         * 获取 deal_time.
         *
         * @return the deal_time
         */
        public String getDeal_time () {
            return deal_time;
        }

        /**
         * 设置 deal_time.
         */
        public void setDeal_time (String deal_time) {
            this.deal_time = deal_time;
        }

        /**
         * 获取 deal_type.
         *
         * @return the deal_type
         */
        public String getDeal_type () {
            return deal_type;
        }

        /**
         * 设置 deal_type.
         */
        public void setDeal_type (String deal_type) {
            this.deal_type = deal_type;
        }

        /**
         * 获取 deal_user_id.
         *
         * @return the deal_user_id
         */
        public String getDeal_user_id () {
            return deal_user_id;
        }

        /**
         * 设置 deal_user_id.
         */
        public void setDeal_user_id (String deal_user_id) {
            this.deal_user_id = deal_user_id;
        }

        /**
         * 获取 ptw_role.
         *
         * @return the ptw_role
         */
        public String getPtw_role () {
            return ptw_role;
        }

        /**
         * 设置 ptw_role.
         */
        public void setPtw_role (String ptw_role) {
            this.ptw_role = ptw_role;
        }

        /**
         * 获取 status.
         *
         * @return the status
         */
        public String getStatus () {
            return status;
        }

        /**
         * 设置 status.
         */
        public void setStatus (String status) {
            this.status = status;
        }

        /**
         * 获取 step.
         *
         * @return the step
         */
        public String getStep () {
            return step;
        }

        /**
         * 设置 step.
         */
        public void setStep (String step) {
            this.step = step;
        }

        /**
         * 获取 user_name.
         *
         * @return the user_name
         */
        public String getUser_name () {
            return user_name;
        }

        /**
         * 设置 user_name.
         */
        public void setUser_name (String user_name) {
            this.user_name = user_name;
        }

        public String getRemarks () {
            return remarks;
        }

        public void setRemarks (String remarks) {
            this.remarks = remarks;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
		 */
        @Override
        public String toString () {
            // Prints seven fields: deal_time, deal_type, deal_user_id, ptw_role, status, step and
            // user_name. role_name, role_name_en, contractor_name and remarks do not appear in the
            // output. step is printed without quotes, so a step of "2" reads step=2, while status
            // reads status='...'.
            return "DetailListBean{" +
                    "deal_time='" + deal_time + '\'' +
                    ", deal_type='" + deal_type + '\'' +
                    ", deal_user_id='" + deal_user_id + '\'' +
                    ", ptw_role='" + ptw_role + '\'' +
                    ", status='" + status + '\'' +
                    ", step=" + step +
                    ", user_name='" + user_name + '\'' +
                    '}';
        }
    }


    /**
     * Sick-leave proof for one person: start and end times and a picture reference, all strings.
     * Nothing checks that start_time comes before end_time or that either one parses as a time.
     */
    public static class SickLeaveInfoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String end_time;

        private String pic;

        private String start_time;

        private String user_name;

        /**
         * 获取 end_time.
         *
         * @return the end_time
         */
        public String getEnd_time () {
            return end_time;
        }

        /**
         * 设置 end_time.
         */
        public void setEnd_time (String end_time) {
            this.end_time = end_time;
        }

        /**
         * 获取 pic.
         *
         * @return the pic
         */
        public String getPic () {
            return pic;
        }

        /**
         * 设置 pic.
         */
        public void setPic (String pic) {
            this.pic = pic;
        }

        /**
         * 获取 start_time.
         *
         * @return the start_time
         */
        public String getStart_time () {
            return start_time;
        }

        /**
         * 设置 start_time.
         */
        public void setStart_time (String start_time) {
            this.start_time = start_time;
        }

        /**
         * 获取 user_name.
         *
         * @return the user_name
         */
        public String getUser_name () {
            return user_name;
        }

        /**
         * 设置 user_name.
         */
        public void setUser_name (String user_name) {
            this.user_name = user_name;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
		 */
        @Override
        public String toString () {
            // Uses the same bracket layout as StaffListBean; values are unquoted, so a null pic
            // prints as pic=null.
            return "SickLeaveInfoBean [end_time=" + end_time + ", pic=" + pic + ", start_time=" + start_time +
                    "" +", user_name=" + user_name + "]";
        }
    }


    /**
     * Statement record with the same three fields as TestimonyBean, but a distinct type: it cannot
     * be placed in confession_list, whose element bound is TestimonyBean.
     */
    public static class ConfessionListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String confession;

        private String role_name_en;

        private String user_name;

        /**
         * 获取 confession.
         *
         * @return the confession
         */
        public String getConfession () {
            return confession;
        }

        /**
         * 设置 confession.
         */
        public void setConfession (String confession) {
            this.confession = confession;
        }

        /**
         * 获取 role_name_en.
         *
         * @return the role_name_en
         */
        public String getRole_name_en () {
            return role_name_en;
        }

        /**
         * 设置 role_name_en.
         */
        public void setRole_name_en (String role_name_en) {
            this.role_name_en = role_name_en;
        }

        /**
         * 获取 user_name.
         *
         * @return the user_name
         */
        public String getUser_name () {
            return user_name;
        }

        /**
         * 设置 user_name.
         */
        public void setUser_name (String user_name) {
            this.user_name = user_name;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
		 */
        @Override
        public String toString () {
            // Values are unquoted, so a confession that contains commas can blur the field
            // boundaries in the output.
            return "ConfessionListBean [confession=" + confession + ", role_name_en=" + role_name_en +
                    "" +", user_name=" + user_name + "]";
        }
    }
}
