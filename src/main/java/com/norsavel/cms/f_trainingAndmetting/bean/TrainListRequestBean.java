/*
 * Gathers the parameters of a paged training/meeting list query: the session uid and token, the
 * page number and page size, and filters for project, module type, contractor, type and status.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * Request body of the training/meeting list (CMSC0712).
 */
public class TrainListRequestBean {

    private String uid;
    private String token;
    /**
     * page and pagesize are strings, so callers pass numbers already formatted as text.
     */
    private String page;
    private String pagesize;
    /**
     * refer_proid, contractor_id, type_id and status are filters, and any filter not set stays
     * null.
     */
    private String refer_proid;
    private String module_type;
    private String contractor_id;
    private String type_id;
    private String status;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setRefer_proid(String refer_proid) {
        this.refer_proid = refer_proid;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
