/*
 * Holds a server reply about permit-to-work buttons: an error number, the error text in two forms,
 * the button value and the permit mode, all set and read through plain accessors.
 */
package com.norsavel.cms.f_ptw.bean;

public class QueryPTWBtnResultBean {

    /**
     * A boxed Integer, so it stays null when never set, and unboxing it into an int then throws.
     */
    private Integer errno;
    private String errstr;
    private String errstr_cn;
    private String button;

    private String ptw_mode;

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    public String getPtw_mode() {
        return ptw_mode;
    }

    public void setPtw_mode(String ptw_mode) {
        this.ptw_mode = ptw_mode;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }
}
