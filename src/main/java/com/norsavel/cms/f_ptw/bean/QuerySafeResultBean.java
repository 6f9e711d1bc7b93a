/*
 * Holds an error number, two error texts and a list of safety conditions, each with an id, two
 * names and a check_pos answer. check_pos is the only field with a setter, so a screen can record
 * the user's choice on the reply objects themselves.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the safety conditions of a permit type (CMSC0409). check_pos holds the user's answer
 * ("0" yes, "1" no, "2" n/a).
 */
public class QuerySafeResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String condition_id;
        private String condition_name;
        private String condition_name_en;
        /**
         * Compare it with "0", "1" or "2" as strings, not numbers; it is null until the reply or
         * setCheck_pos fills it.
         */
        private String check_pos;

        public String getCondition_id() {
            return condition_id;
        }

        public String getCondition_name() {
            return condition_name;
        }

        public String getCondition_name_en() {
            return condition_name_en;
        }

        public String getCheck_pos() {
            return check_pos;
        }

        public void setCheck_pos(String check_pos) {
            this.check_pos = check_pos;
        }
    }
}
