package com.norsavel.cms.f_checklist.bean;

/**
 * Request body of the routine check types of a device type (CMSC0906).
 */
public class RoutineInspectionRoutineCheckTypeRequestBean {

    private String uid;
    private String token;
    private String device_type;
    private String module_type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
