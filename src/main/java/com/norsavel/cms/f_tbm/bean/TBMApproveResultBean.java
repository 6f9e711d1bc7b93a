package com.norsavel.cms.f_tbm.bean;

/**
 * Reply of an approval or rejection (toolbox meeting CMSC0504, training/meeting CMSC0704, RA).
 */
public class TBMApproveResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }
}
