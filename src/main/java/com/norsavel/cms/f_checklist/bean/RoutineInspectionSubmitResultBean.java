package com.norsavel.cms.f_checklist.bean;

/**
 * Reply of the checklist submit / save (CMSC0911 / CMSC0912).
 */
public class RoutineInspectionSubmitResultBean {

    private int errno;
    private String errstr_cn;

    public int getErrno() {
        return errno;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }
}
