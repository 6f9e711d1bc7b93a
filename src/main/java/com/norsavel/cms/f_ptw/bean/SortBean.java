/*
 * Pairs a sort label with its value as two strings, set and read through plain accessors with no
 * checks.
 */
package com.norsavel.cms.f_ptw.bean;

public class SortBean {
    private String sort_name;
    private String sort_value;

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getSort_value() {
        return sort_value;
    }

    public void setSort_value(String sort_value) {
        this.sort_value = sort_value;
    }
}
