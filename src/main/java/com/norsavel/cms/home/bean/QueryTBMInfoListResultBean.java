/*
 * Models a TBM list response as an errno, two error strings and a list of ResultBean items, one
 * per meeting record. Each record carries health start and end values, applicant details, a title
 * and a result string. Unlike the other responses, errno here is an Integer, so it can be null as
 * well as hold a code.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * description : tbm列表项目
 */
public class QueryTBMInfoListResultBean {


    /**
     * errstr : 成功
     * errno : 0
     * result : [{"health_end":"","health_remark":"","tbm_page":1,"meeting_id":77,"health_start":"","result":"0","apply_user_name":"","health_start_time":"","health_end_time":"","apply_user_id":"","record_time":1499915428,"title":""}]
     * errstr_cn : 成功
     */

    private String errstr;
    /**
     * Boxed Integer: a test like getErrno() == 0 unboxes the value and throws NullPointerException
     * when errno was never set, while Integer.valueOf(0).equals(getErrno()) returns false in that
     * case.
     */
    private Integer errno;
    private String errstr_cn;
    /**
     * Null when absent, which is different from an empty list.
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

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    /**
     * Every value is a string except tbm_page. The sample's numbers, such as meeting_id 77 and
     * record_time 1499915428, are stored as text here and must be parsed before any arithmetic.
     */
    public static class ResultBean {
        /**
         * health_end :
         * health_remark :
         * tbm_page : 1
         * meeting_id : 77
         * health_start :
         * result : 0
         * apply_user_name :
         * health_start_time :
         * health_end_time :
         * apply_user_id :
         * record_time : 1499915428
         * title :
         */

        private String health_end;
        private String health_remark;
        /**
         * An int, so a record without the key reads 0 rather than the sample's 1.
         */
        private int tbm_page;
        private String meeting_id;
        private String health_start;
        /**
         * A per-record string ("0" in the sample) with the same name as the outer list field; the
         * two are unrelated values.
         */
        private String result;
        private String apply_user_name;
        /**
         * The health values come in two pairs, health_start/health_end and
         * health_start_time/health_end_time, each stored separately; neither pair is derived from
         * the other.
         */
        private String health_start_time;
        private String health_end_time;
        private String apply_user_id;
        private String record_time;
        private String title;

        public String getHealth_remark() {
            return health_remark;
        }

        public void setHealth_remark(String health_remark) {
            this.health_remark = health_remark;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public void setApply_user_id(String apply_user_id) {
            this.apply_user_id = apply_user_id;
        }

        public String getApply_user_name() {
            return apply_user_name;
        }

        public void setApply_user_name(String apply_user_name) {
            this.apply_user_name = apply_user_name;
        }

        public int getTbm_page() {
            return tbm_page;
        }

        public void setTbm_page(int tbm_page) {
            this.tbm_page = tbm_page;
        }

        public String getHealth_end_time() {
            return health_end_time;
        }

        public void setHealth_end_time(String health_end_time) {
            this.health_end_time = health_end_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHealth_end() {
            return health_end;
        }

        public void setHealth_end(String health_end) {
            this.health_end = health_end;
        }

        public String getMeeting_id() {
            return meeting_id;
        }

        public void setMeeting_id(String meeting_id) {
            this.meeting_id = meeting_id;
        }

        public String getHealth_start() {
            return health_start;
        }

        public void setHealth_start(String health_start) {
            this.health_start = health_start;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getHealth_start_time() {
            return health_start_time;
        }

        public void setHealth_start_time(String health_start_time) {
            this.health_start_time = health_start_time;
        }
    }
}
