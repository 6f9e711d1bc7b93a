/*
 * Carries the project list reply as a status code, two message strings and a list of rows, each
 * pairing a project id with its name.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * CMSC0115 reply: projects the user belongs to.
 */
public class QueryUserInProjectListResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null until setResult runs; an empty list and a null list are different states, so a reader
     * should handle both.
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
     * Static nested row type, so rows can be made without an outer instance; both fields are
     * Strings.
     */
    public static class ResultBean {
        private String project_id;
        private String project_name;

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }
    }
}
