/*
 * Holds the parsed reply of the account switch as plain fields: an int status code, two message
 * strings and a nested ResultBean with the new uid and token, each read and written only through
 * its own getter and setter.
 */
package com.norsavel.cms.home.bean;

/**
 * Reply of the account switch: the new uid and token.
 */
public class GetUserByCompanyResultBean {
    /**
     * Reads 0 until a value is assigned, since an int field has no null state.
     */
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
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
