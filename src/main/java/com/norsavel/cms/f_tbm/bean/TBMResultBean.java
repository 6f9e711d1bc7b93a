/*
 * Holds a page of meeting rows as deserialized: errno plus a result list. Each entry carries
 * server fields readable through getters and one client-side field, tbm_page, which also has a
 * setter.
 */
package com.norsavel.cms.f_tbm.bean;

import java.util.List;

/**
 * Reply of a page of toolbox meetings (TBMList). tbm_page is set by the list to the page a row came
 * from.
 */
public class TBMResultBean {
    private int errno;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String meeting_id;
        private String apply_user_id;
        private String title;
        private String contractor_name;
        private String record_time;
        /**
         * A per-row result string, separate from the outer result list despite the shared name.
         */
        private String result;
        /**
         * An int, so it reads 0 until setTbm_page runs. A reply that contained a tbm_page key
         * would also fill it through reflection.
         */
        private int tbm_page;

        public String getMeeting_id() {
            return meeting_id;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getResult() {
            return result;
        }

        public int getTbm_page() {
            return tbm_page;
        }

        public void setTbm_page(int tbm_page) {
            this.tbm_page = tbm_page;
        }
    }
}
