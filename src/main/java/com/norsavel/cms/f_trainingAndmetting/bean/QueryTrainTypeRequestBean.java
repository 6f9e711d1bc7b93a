/*
 * Collects the uid, token and module type for a type-list request. It has setters only, and the
 * shown code never reads the values back.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * Request body of the training/meeting types (ConstantValue.queryTrainType).
 */
public class QueryTrainTypeRequestBean {

    private String uid;
    private String token;
    private String module_type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
