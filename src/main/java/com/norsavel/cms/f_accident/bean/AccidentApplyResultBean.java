package com.norsavel.cms.f_accident.bean;

/**
 * Reply of the accident report submit (CMSC1001), filled by Gson.
 */
public class AccidentApplyResultBean {
    private int errno;
    private String errstr;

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
}
