/*
 * Holds an approver reply: an error code, error text in two forms, and a list of approvers, each
 * with a user id, a name and a permit role. It has getters only, so its fields are filled only by
 * reflection, as a JSON parser does.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the approvers of a project (CMSC0411).
 */
public class PTWApproveResultBean {
    /**
     * If the reply omits errno, the int stays 0, the same value a reply that sets it to 0 gives.
     */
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

    /**
     * Each entry is one approver; ptw_role is kept as text and not checked here.
     */
    public static class ResultBean {
        private String user_id;
        private String user_name;
        private String ptw_role;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPtw_role() {
            return ptw_role;
        }
    }
}
