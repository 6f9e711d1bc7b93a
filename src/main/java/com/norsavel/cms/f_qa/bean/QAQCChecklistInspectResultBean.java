package com.norsavel.cms.f_qa.bean;

/**
 * Reply of the checklist actions and of the form close, filled by Gson.
 */
public class QAQCChecklistInspectResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;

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
}
