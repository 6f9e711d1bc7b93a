/*
 * Holds the signature submit reply: an int errno, two error texts, and result as a single string
 * rather than a list. Each field has a getter and a setter.
 */
package com.norsavel.cms.home.bean;

/**
 * CMSC2005 reply: result is the saved signature path.
 */
public class AutographSubmitResultBean {
    /**
     * As an int, errno is 0 until it is assigned.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
