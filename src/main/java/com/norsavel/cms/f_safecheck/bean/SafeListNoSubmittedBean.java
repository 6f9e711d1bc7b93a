package com.norsavel.cms.f_safecheck.bean;

/**
 * One locally saved draft row (safecheck_list_datas / ptw_list_datas): the row _id, the form
 * as JSON (data), the start_date column of the PTW table (date) and the list's selection mark
 * isSelect ("0"/"1").
 */
public class SafeListNoSubmittedBean {

    private String id;
    private String data;
    private String date;
    private String isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
