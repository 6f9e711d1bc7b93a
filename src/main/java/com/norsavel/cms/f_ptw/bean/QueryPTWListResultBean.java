/*
 * Wraps a permit-to-work list reply made of an error number, two error messages and a list of
 * ResultBean rows. Each row holds the raw values of one permit. Rows implement MultiItemEntity, so
 * a multi-type adapter chooses their layout from getItemType. They are also Serializable, so a
 * single row can be passed on its own. The outer wrapper is not Serializable, so only rows, not
 * the whole reply, can go through Java serialization.
 */
package com.norsavel.cms.f_ptw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class QueryPTWListResultBean {


    /**
     * A primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errno;//错误码
    private String errstr;//错误信息
    private String errstr_cn;//中文错误信息
    /**
     * Stays null until setResult is called, so callers should check it before iterating.
     */
    private List<ResultBean> result;

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }


    /**
     * Static nested, so it holds no reference to the wrapper and can be created and serialized
     * without one.
     */
    public static class ResultBean implements MultiItemEntity, Serializable {

        public final static int TYPE_PTW_3 = 0;
        public final static int TYPE_PTW_4 = 1;
        public final static int TYPE_PTW_C = 2;
        /**
         * Adds a fourth type, 3, beyond the 0 to 2 range of PtwBean, so a row of this type has no
         * matching PtwBean constant.
         */
        public final static int TYPE_PTW_D = 3;

        /**
         * Defaults to 0, which is TYPE_PTW_3, when setItemType is never called.
         */
        private int itemType;


        /**
         * The two page fields are primitive ints, so they read 0 until set.
         */
        private int all_ptw_page; //所有PTW审批
        private int my_ptw_page;  //待我审批的页码列表
        private String ptw_mode;
        private String contractor_id;//承建商id
        /**
         * An int here, while PtwBean keeps the project id as a String, so copying between the two
         * needs a conversion.
         */
        private int program_id;
        private String enddeal;//3比示审批，4比示抄送
        private String record_time;
        private String deal_status;
        private String enddealstatus;//0比示待办(可处理)，1比示已办(不处理)
        private String enddealtype;
        private String current_step;
        private String program_name;//项目名
        private String enddealstep;
        /**
         * Held as a String, unlike the boolean PtwBean.isReject, so copying it across requires
         * parsing.
         */
        private String isreject;
        private String contractor_name;

        private String apply_id;
        /**
         * Shares its name with the outer list field; getResult on a row returns this String, not
         * the list.
         */
        private String result; //成功标识
        private String apply_user_id;

        private String title;

        /**
         * Returns the stored itemType without checking it against the TYPE_ constants.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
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

        public String getPtw_mode() {
            return ptw_mode;
        }

        public void setPtw_mode(String ptw_mode) {
            this.ptw_mode = ptw_mode;
        }

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
        }

        public int getProgram_id() {
            return program_id;
        }

        public void setProgram_id(int program_id) {
            this.program_id = program_id;
        }

        public String getEnddeal() {
            return enddeal;
        }

        public void setEnddeal(String enddeal) {
            this.enddeal = enddeal;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public String getEnddealstatus() {
            return enddealstatus;
        }

        public void setEnddealstatus(String enddealstatus) {
            this.enddealstatus = enddealstatus;
        }

        public String getEnddealtype() {
            return enddealtype;
        }

        public void setEnddealtype(String enddealtype) {
            this.enddealtype = enddealtype;
        }

        public String getCurrent_step() {
            return current_step;
        }

        public void setCurrent_step(String current_step) {
            this.current_step = current_step;
        }

        public String getProgram_name() {
            return program_name;
        }

        public void setProgram_name(String program_name) {
            this.program_name = program_name;
        }

        public String getEnddealstep() {
            return enddealstep;
        }

        public void setEnddealstep(String enddealstep) {
            this.enddealstep = enddealstep;
        }

        public String getIsreject() {
            return isreject;
        }

        public void setIsreject(String isreject) {
            this.isreject = isreject;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public void setApply_user_id(String apply_user_id) {
            this.apply_user_id = apply_user_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
