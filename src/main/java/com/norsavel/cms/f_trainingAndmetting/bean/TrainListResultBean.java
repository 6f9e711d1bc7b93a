/*
 * Models a training list response: an int code, two message strings and a list of per-training
 * records, each a ResultBean. Every field is private and reached only through its getter and
 * setter, with no checks or conversions, so whatever code fills the object decides all the values.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

import java.util.List;

public class TrainListResultBean {

    /**
     * One of two message strings; both are kept side by side, and neither is derived from the
     * other or from errno.
     */
    private String errstr_cn;
    private String errstr;
    /**
     * Defaults to 0 when never set; no method here compares or interprets it, so its meaning is
     * left to callers.
     */
    private int errno;
    /**
     * Stays null until setResult is called, so callers must check for null before iterating; the
     * list passed in is stored as given, not copied.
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
     * Describes one training record. It is static, so instances exist without an outer
     * TrainListResultBean, and every field is a String with no parsing, so ids, times, steps and
     * statuses arrive and leave as text.
     */
    public static class ResultBean {

        /**
         * Ids are held as text, so comparing two of them with equals is exact string comparison;
         * values that differ only by leading zeros or spaces count as different.
         */
        private String contractor_id;
        private String type_id;
        private String contractor_name;
        private String program_id;
        private String root_proname;
        private String main_proname;
        private String program_name;
        /**
         * type_name and type_name_en are independent fields; nothing here falls back from one to
         * the other when either is null.
         */
        private String type_name;
        private String root_proid;
        private String deal_type;
        private String apply_user_id;
        private String order_str;
        /**
         * start_time is stored exactly as received; no format is enforced, so any date handling
         * must parse it first.
         */
        private String start_time;
        private String title;
        private String training_id;
        /**
         * current_step, deal_type, deal_status and result are free text with no fixed set of
         * values here; callers compare them as strings.
         */
        private String current_step;
        private String type_name_en;
        private String result;
        private String deal_status;

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }

        public String getRoot_proid() {
            return root_proid;
        }

        public void setRoot_proid(String root_proid) {
            this.root_proid = root_proid;
        }

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public String getRoot_proname() {
            return root_proname;
        }

        public void setRoot_proname(String root_proname) {
            this.root_proname = root_proname;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getOrder_str() {
            return order_str;
        }

        public void setOrder_str(String order_str) {
            this.order_str = order_str;
        }

        public String getMain_proname() {
            return main_proname;
        }

        public void setMain_proname(String main_proname) {
            this.main_proname = main_proname;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getProgram_name() {
            return program_name;
        }

        public void setProgram_name(String program_name) {
            this.program_name = program_name;
        }

        public String getTraining_id() {
            return training_id;
        }

        public void setTraining_id(String training_id) {
            this.training_id = training_id;
        }

        public String getCurrent_step() {
            return current_step;
        }

        public void setCurrent_step(String current_step) {
            this.current_step = current_step;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public void setApply_user_id(String apply_user_id) {
            this.apply_user_id = apply_user_id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
