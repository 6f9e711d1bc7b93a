/*
 * Query for one page of devices of a type: type_no selects the type, page and pagesize give the
 * window as text, and keywords narrows the search. Values are only set, never read back in code,
 * so serialization reads the fields directly.
 */
package com.norsavel.cms.f_checklist.bean;

/**
 * Request body of the device list of a checklist type (CMSC0905).
 */
public class RoutineInspectionOrNonDeviceListTypeRequestBean {

    private String uid;
    private String token;
    private String root_proid;
    private String type_no;
    private String page;
    private String pagesize;
    private String keywords;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setType_no(String type_no) {
        this.type_no = type_no;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
