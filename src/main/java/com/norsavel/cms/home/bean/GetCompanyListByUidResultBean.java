/*
 * Holds a company-list reply: an int errno, two error texts and a list of entries. Each entry
 * pairs a contractor name with the user id for that company. Every field has a getter and a
 * setter.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * Companies (accounts) of the signed-in user: contractor_name and the user id there.
 */
public class GetCompanyListByUidResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Stays null until it is set, so check it before iterating.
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

    /**
     * It is a static nested class, so rows can be created without an outer instance.
     */
    public static class ResultBean {
        private String contractor_name;
        /**
         * user_id is a string, so code that needs a number must parse it first.
         */
        private String user_id;

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
