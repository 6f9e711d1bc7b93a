/*
 * Holds the filters and paging of an RA/SWP list query as nine strings set only through setters;
 * nothing in the class reads them back.
 */
package com.norsavel.cms.f_ra.bean;

/**
 * Request body of the RA/SWP list (CMSC0802).
 */
public class RAListRequestBean {

    private String uid;
    private String token;
    private String ra_role;
    private String program_id;
    private String type_id;
    private String contractor_id;
    /**
     * attach_type, type_id and contractor_id have no default; any left unset stays null.
     */
    private String attach_type;
    /**
     * page and pagesize are strings too, so numeric page counters must be converted before being
     * set.
     */
    private String page;
    private String pagesize;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRa_role(String ra_role) {
        this.ra_role = ra_role;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public void setAttach_type(String attach_type) {
        this.attach_type = attach_type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
