/*
 * Holds an error number, two error texts and a result with the check_id of the form just created
 * or edited; every field has both a getter and a setter.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * Reply of the QA/QC form create and edit (CMSC1101, CMSC1106), filled by Gson.
 */
public class QAApplyResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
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
        /**
         * Reached through getResult, which is null if the reply had no result object, so test that
         * before calling getCheck_id.
         */
        private String check_id;

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }
    }
}
