/*
 * Reply with an int errno, two message strings and a list of ResultBean entries, each pairing a
 * contractor id with its name. The result list stays null until it is set.
 */
package com.norsavel.cms.bean;

import java.util.List;

/**
 * Reply with the contractors of a project.
 */
public class ProjectCompanyResultBean {
    /**
     * As an int field, an errno that is never set reads as 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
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

    /**
     * Holds only the id and name of each contractor. No people are attached, unlike the contractor
     * entries of the meeting-person reply.
     */
    public static class ResultBean {
        private String contractor_id;
        private String contractor_name;

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }
    }
}
