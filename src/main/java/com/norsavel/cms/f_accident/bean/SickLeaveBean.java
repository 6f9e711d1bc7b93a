package com.norsavel.cms.f_accident.bean;

import java.io.Serializable;

/**
 * One sick-leave entry of an accident report. Sent in sick_leave_info of CMSC1001 (pic holds the
 * uploaded paths joined with "|"), passed between screens as Serializable and kept in stored beans.
 */
public class SickLeaveBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String user_id;
    private String user_name;
    private String start_time;
    private String end_time;
    private String pic;
    private String sick_leave_days;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSick_leave_days() {
        return sick_leave_days;
    }

    public void setSick_leave_days(String sick_leave_days) {
        this.sick_leave_days = sick_leave_days;
    }
}
