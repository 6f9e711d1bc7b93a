/*
 * Request body that names the caller by uid and token, the project, and the device to remove. All
 * four fields are plain Strings sent as set, with no checks in this class.
 */
package com.norsavel.cms.bean;

/**
 * CMSC0319 request body: force a device out of a project.
 */
public class DeviceForceOutRequestBean {
    private String uid;
    private String token;
    private String program_id;
    /**
     * device_id picks which device the request targets within program_id; if it is never set it
     * stays null.
     */
    private String device_id;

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

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
