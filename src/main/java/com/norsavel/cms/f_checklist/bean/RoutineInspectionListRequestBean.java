/*
 * Write-only holder of the list query: the session pair, project, module_type, device and type
 * filters, paging, contractor, a date range, status and region blocks. Every value, paging
 * included, is a String. Nothing here validates or defaults a value, so any filter that is not set
 * stays null.
 */
package com.norsavel.cms.f_checklist.bean;

import java.util.ArrayList;

/**
 * Request body of the checklist lists (CMSC0914, and CMSC0902 for training checklists).
 */
public class RoutineInspectionListRequestBean {

    private String uid;
    private String token;
    private String root_proid;
    private String module_type;
    private String device_id;
    private String type_id;
    /**
     * page and pagesize are text, so the caller must turn page numbers into strings before setting
     * them.
     */
    private String page;
    private String pagesize;
    private String contractor_id;
    private String apply_date;
    private String end_date;
    private String status;
    /**
     * Reuses the submit body's nested block type, so any field added to
     * RoutineInspectionSubmitRequestBean.BlockListBean is also sent with this query.
     */
    private ArrayList<RoutineInspectionSubmitRequestBean.BlockListBean> block_list;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoot_proid(String root_proid) {
        this.root_proid = root_proid;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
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

    public void setBlock_list(ArrayList<RoutineInspectionSubmitRequestBean.BlockListBean> block_list) {
        this.block_list = block_list;
    }
}
