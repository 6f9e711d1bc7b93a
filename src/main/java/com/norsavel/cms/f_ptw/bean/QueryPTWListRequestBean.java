/*
 * Collects the fourteen strings of a list request: caller identity, project, filters, sort order,
 * paging and block. Nothing in the class reads the fields, so they are reached only by reflection,
 * and each filter left unset stays null.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of a page of D-type permits (CMSC0432) with the list's filters.
 */
public class QueryPTWListRequestBean {
    private String uid;
    private String token;
    private String refer_proid;
    private String contractor_id;
    private String type_id;
    /**
     * Both dates are plain strings and no format is checked here, so a caller must already hold
     * them in the form the server expects.
     */
    private String apply_date;
    private String end_date;
    private String status;
    private String me_flag;
    private String order_by;
    private String secondary_region;
    /**
     * Page and page size are text too, e.g. setPage(String.valueOf(3)) stores "3"; any paging
     * arithmetic has to happen before the setter.
     */
    private String page;
    private String pagesize;
    private String block;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefer_proid(String refer_proid) {
        this.refer_proid = refer_proid;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMe_flag(String me_flag) {
        this.me_flag = me_flag;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setSecondary_region(String secondary_region) {
        this.secondary_region = secondary_region;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setBlock(String block) {
        this.block = block;
    }
}
