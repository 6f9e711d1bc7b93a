/*
 * Models the list reply: a numeric errno, the errstr and errstr_cn message strings, and a list of
 * ResultBean rows. Each row holds a check_id, title, contractor name, apply and close times, a
 * status and an is_edit value, all as strings. Gson writes fields directly, so a key missing from
 * the JSON leaves the Java default.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Reply of the QA/QC form list (CMSC1102), filled by Gson. errno 7 means no (more) data.
 */
public class QAListResultBean {
    /**
     * Primitive int, so a reply without errno reads 0 rather than null.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null when the reply has no result key, so walking it without a null check throws
     * NullPointerException.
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
        private String check_id;
        private String title;
        private String contractor_name;
        /**
         * Times are strings as sent; nothing here parses them.
         */
        private String apply_time;
        private String close_time;
        private String status;
        /**
         * A String, not a boolean: compare it as text with equals, since == on strings compares
         * references.
         */
        private String is_edit;

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getClose_time() {
            return close_time;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(String is_edit) {
            this.is_edit = is_edit;
        }
    }
}
