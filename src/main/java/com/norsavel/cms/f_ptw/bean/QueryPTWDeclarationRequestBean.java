/*
 * Gathers the five values of a declaration request; a caller sets only the ones its call needs,
 * such as project_id and declare_type for CMSC0417 or program_id for CMSC0430, and the rest stay
 * null.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the declaration text (CMSC0417 by project_id and declare_type; CMSC0430 by
 * program_id).
 */
public class QueryPTWDeclarationRequestBean {
    private String uid;
    private String token;
    private String project_id;
    private String declare_type;
    private String program_id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setDeclare_type(String declare_type) {
        this.declare_type = declare_type;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }
}
