/*
 * Plain data holder pairing an identifier with a display name for one document; each getter
 * returns exactly what its setter last stored, or null if it was never set.
 */
package com.norsavel.cms.f_ra.bean;

public class RAOtherDocumentBean {
    private String other_document_id;
    private String other_document_name;

    public String getOther_document_id() {
        return other_document_id;
    }

    public void setOther_document_id(String other_document_id) {
        this.other_document_id = other_document_id;
    }

    public String getOther_document_name() {
        return other_document_name;
    }

    public void setOther_document_name(String other_document_name) {
        this.other_document_name = other_document_name;
    }
}
