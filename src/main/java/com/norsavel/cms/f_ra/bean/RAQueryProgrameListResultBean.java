/*
 * Reads the RA/SWP list reply: errno plus result, a list of ResultBean rows with id, title,
 * contractor, apply time and status, all Strings exposed through getters only.
 */
package com.norsavel.cms.f_ra.bean;

import java.util.List;

/**
 * Reply of the RA/SWP list (CMSC0802). errno is read as a String here ("0" ok, "2" token expired).
 */
public class RAQueryProgrameListResultBean {

    /**
     * Being a String that is null when absent, errno needs a text comparison that tolerates null,
     * such as "0".equals(getErrno()), not ==.
     */
    private String errno;
    private List<ResultBean> result;

    public String getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String ra_swp_id;
        private String title;
        private String contractor_name;
        private String apply_time;
        private String status;

        public String getRa_swp_id() {
            return ra_swp_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
