/*
 * Holds the contractor reply as deserialized: errno, errstr_cn and a result list whose entries
 * pair contractor_id with contractor_name.
 */
package com.norsavel.cms.f_safecheck.bean;

import java.util.ArrayList;

/**
 * Reply of the contractor list of a project (CMSC0106).
 */
public class SafeCheckFilterSubListResultBean {

    private int errno;
    private String errstr_cn;
    /**
     * This is declared as ArrayList rather than List, and getResult returns the field itself, so
     * callers receive the mutable list. SubListAdapter shows each entry's contractor_name.
     */
    private ArrayList<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String contractor_id;
        private String contractor_name;

        public String getContractor_id() {
            return contractor_id;
        }

        public String getContractor_name() {
            return contractor_name;
        }
    }
}
