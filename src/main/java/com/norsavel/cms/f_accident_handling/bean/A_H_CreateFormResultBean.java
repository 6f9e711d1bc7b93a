/*
 * Models the create/edit reply: an error triple and a result object holding one apply_id string.
 */
package com.norsavel.cms.f_accident_handling.bean;

/**
 * Reply of the accident handling create/edit (CMSC1021), filled by Gson.
 */
public class A_H_CreateFormResultBean {
    /**
     * A missing errno key leaves this int at 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null when the reply has no result object, so check it before calling
     * getApply_id().
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String apply_id;

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }
    }
}
