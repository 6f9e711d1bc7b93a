/*
 * Models one page of the list reply: an error triple and a list of rows, each carrying the keys
 * and display fields of one record. A row's apply_id and form_id have the same names and types as
 * the fields of the detail, delete, group and item requests, so a row's values can be passed into
 * those beans unchanged.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.util.List;

/**
 * Reply of the accident handling list (CMSC1024), filled by Gson. errno 7 means no (more) data.
 */
public class A_H_ListResultBean {
    /**
     * errno is an int, so a reply without the key reads as 0; compare it with 7 to detect the
     * no-more-data case before reading result.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null when the reply has no result key, so check it before adding rows to an
     * already loaded list.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String apply_id;
        private String form_id;
        private String acci_type;
        private String status;
        private String title;
        private String involve_company_name;
        private String type_name;
        /**
         * record_time is kept as received text; no parsing happens here.
         */
        private String record_time;
        /**
         * apply_user_id is a String, so comparing it with another user id needs equals(), not ==.
         */
        private String apply_user_id;

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getForm_id() {
            return form_id;
        }

        public void setForm_id(String form_id) {
            this.form_id = form_id;
        }

        public String getAcci_type() {
            return acci_type;
        }

        public void setAcci_type(String acci_type) {
            this.acci_type = acci_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInvolve_company_name() {
            return involve_company_name;
        }

        public void setInvolve_company_name(String involve_company_name) {
            this.involve_company_name = involve_company_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public void setApply_user_id(String apply_user_id) {
            this.apply_user_id = apply_user_id;
        }
    }
}
