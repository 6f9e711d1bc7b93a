/*
 * Carries a checklist title and a tmp_id as two String fields, with plain getters and setters and
 * no validation.
 */
package com.norsavel.cms.f_qa.bean;

public class QAAddChecklistBean {

    private String title;
    private String tmp_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTmp_id() {
        return tmp_id;
    }

    public void setTmp_id(String tmp_id) {
        this.tmp_id = tmp_id;
    }
}
