package com.norsavel.cms.f_qa.bean;

import java.io.Serializable;

/**
 * A checklist attached to a form or a training record: its id and title. Passed between screens
 * as Serializable.
 */
public class QAAddSelectedChecklistBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String data_id;
    private String title;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
