/*
 * Lists people who can be admitted as a flat list of ResultBean rows, each with a user id, a name
 * and role names in two languages. Unlike the other replies in this package it is not grouped by
 * contractor.
 */
package com.norsavel.cms.f_resources.bean;

import java.util.List;

/**
 * CMSC0207 reply: people who can be brought into the project. checked is the row's tick.
 */
public class QueryAdmissionPersonListResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result starts null and stays so unless the reply supplies it.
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

    public static class ResultBean {
        /**
         * user_id is a String, as is user_id in QueryAdmissionMemberResultBean's rows.
         */
        private String user_id;
        private String user_name;
        private String role_name;
        private String role_name_en;
        /**
         * Defaults to false, so each row begins unticked unless the reply or setChecked(true) sets
         * it.
         */
        private boolean checked;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getRole_name_en() {
            return role_name_en;
        }

        public void setRole_name_en(String role_name_en) {
            this.role_name_en = role_name_en;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this row's flag; collecting the ticked rows means scanning result for
         * isChecked().
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
