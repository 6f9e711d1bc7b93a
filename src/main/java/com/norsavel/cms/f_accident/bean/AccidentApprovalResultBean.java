package com.norsavel.cms.f_accident.bean;

/**
 * Reply of the accident approval, filled by Gson. The caller compares errno as text.
 */
public class AccidentApprovalResultBean {
    private String errno;
    private String errstr;
    private String errstr_cn;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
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
