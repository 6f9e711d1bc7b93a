/*
 * Models the group query reply: an error triple and a list whose entries each hold one group_name
 * string.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.util.List;

/**
 * Reply of the form group query (CMSC9103), filled by Gson.
 */
public class A_H_GroupListResultBean {
    /**
     * A missing errno key leaves this int at 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null when the reply has no result key, and the getter hands out this same list; an
     * empty JSON array yields an empty list, not null.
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
        private String group_name;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
