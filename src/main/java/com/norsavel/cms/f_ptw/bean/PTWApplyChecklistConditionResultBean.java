/*
 * Reply of the conditions with a status header. Each condition has getters only for its two names,
 * but setters for condition_id, flatStatus and remarks. The object read from the reply can
 * therefore be edited in place and reused, instead of being copied into another type.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the conditions of a checklist type (CMSC0907). flatStatus and remarks hold the user's
 * answer; ResultBean is also the condition entry of a checklist submission.
 */
public class PTWApplyChecklistConditionResultBean {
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
        /**
         * condition_id has a setter, so a condition entry can be built by hand as well as read
         * from a reply.
         */
        private String condition_id;
        private String condition_name;
        private String condition_name_en;
        /**
         * Free text: this class accepts any value and leaves the allowed values to the code that
         * sets it.
         */
        private String flatStatus;
        private String remarks;

        public String getCondition_id() {
            return condition_id;
        }

        public void setCondition_id(String condition_id) {
            this.condition_id = condition_id;
        }

        public String getCondition_name() {
            return condition_name;
        }

        public String getCondition_name_en() {
            return condition_name_en;
        }

        public String getFlatStatus() {
            return flatStatus;
        }

        public void setFlatStatus(String flatStatus) {
            this.flatStatus = flatStatus;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
