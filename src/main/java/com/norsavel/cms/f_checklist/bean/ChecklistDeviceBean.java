package com.norsavel.cms.f_checklist.bean;

import java.io.Serializable;

/**
 * Device read from a checklist QR code (JSON), handed back from the scanner as the Serializable
 * extra "device_bean".
 */
public class ChecklistDeviceBean implements Serializable {

    private String check_kind;
    private String device_id;
    private String device_name;
    private String type_id;
    private String type_name;
    private String type_name_en;

    public String getCheck_kind() {
        return check_kind;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_name_en() {
        return type_name_en;
    }
}
