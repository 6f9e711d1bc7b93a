/*
 * Carries the parsed declaration reply: an int status code, two message strings and one nested
 * ResultBean with the declaration text, its date and the signature.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC0224 / 0226 reply: declaration text ("date_1" is replaced by date) and the signature image.
 */
public class QueryDeclareContentResultBean {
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

    /**
     * Static nested, so it can be created without an outer instance; its sign field has a getter
     * but no setter, so within this class it can only be read.
     */
    public static class ResultBean {
        private String declare;
        private String date;
        private String sign;

        public String getDeclare() {
            return declare;
        }

        public void setDeclare(String declare) {
            this.declare = declare;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Returns null when sign was never assigned.
         */
        public String getSign() {
            return sign;
        }
    }
}
