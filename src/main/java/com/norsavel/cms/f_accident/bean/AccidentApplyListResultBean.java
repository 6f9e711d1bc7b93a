/*
 * Holds a list reply as one result list of entries, each made of six text fields. Keys of the
 * reply other than result have no field here, so Gson drops them, error fields included.
 */
package com.norsavel.cms.f_accident.bean;

import java.util.List;

/**
 * Reply of the accident list (CMSC1002), filled by Gson. The list screen reads only result.
 */
public class AccidentApplyListResultBean {
    /**
     * Null when the reply carries no result and empty when it carries an empty array, so readers
     * need both checks before showing rows.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String apply_id;
        private String apply_user_id;
        private String title;
        private String contractor_name;
        /**
         * status is kept as raw text; no mapping to a display label is done in this class.
         */
        private String status;
        private String apply_time;

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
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

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }
    }
}
