/*
 * Holds one answer of a checklist as four strings (item id, value, status, remarks), each behind a
 * plain getter and setter, with a toString for logging.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * One answer of a checklist as sent in form_data.
 */
public class QAChecklistBConditonBean {
    private String item_id;
    private String item_value;
    private String status;
    private String remarks;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. A null field prints as item_id='null', because string
        // concatenation turns null into the word null, so the output cannot tell a null from that
        // text.
        return "QAChecklistBConditonBean{" +
                "item_id='" + item_id + '\'' +
                ", item_value='" + item_value + '\'' +
                ", status='" + status + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
