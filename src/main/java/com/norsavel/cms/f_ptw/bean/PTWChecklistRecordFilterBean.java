/*
 * Holds a date_type string and an int title as plain fields with getters and setters, defaulting
 * to null and 0.
 */
package com.norsavel.cms.f_ptw.bean;

public class PTWChecklistRecordFilterBean {
    private String date_type;
    private int title;

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
