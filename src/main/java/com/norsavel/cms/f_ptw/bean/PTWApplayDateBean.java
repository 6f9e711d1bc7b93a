/*
 * Holds a start and an end, each split into a date string and a time string. None of the four
 * values is parsed or compared, so this bean does not ensure the start comes before the end.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * Dates and times of a permit application. Serializable because it is stored inside PTWSubmitBean.
 */
public class PTWApplayDateBean implements Serializable {
    private String start_date;
    private String end_date;
    private String start_time;
    private String end_time;

    /**
     * A fixed serialVersionUID keeps stored copies readable as long as field changes stay
     * compatible under Java serialization.
     */
    private static final long serialVersionUID = 1L;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
