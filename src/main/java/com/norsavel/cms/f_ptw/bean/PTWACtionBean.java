package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * One action button of a D-type permit (CMSC0433 "action" entry). Serializable because it travels
 * inside PTWDetailBean, which is stored in preferences.
 */
public class PTWACtionBean implements Serializable {
    private String action_id;
    private String action_name;
    private String action_name_en;
    private String action_type;

    private static final long serialVersionUID = 1L;

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getAction_name_en() {
        return action_name_en;
    }

    public void setAction_name_en(String action_name_en) {
        this.action_name_en = action_name_en;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }
}
