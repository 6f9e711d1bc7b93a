package com.norsavel.cms.f_tbm.bean;

import java.io.Serializable;

/**
 * Head count of one nationality at a toolbox meeting (CMSC0503 staff_nation entry). Serializable
 * because it is stored inside TBMDeatailBean.
 */
public class StaffNationBean implements Serializable {
    private String count;
    private String nation;

    private static final long serialVersionUID = 1L;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }
}
