/*
 * Holds a title string and a name string for one appointment entry through plain accessors with no
 * checks, so both stay null until set.
 */
package com.norsavel.cms.home.bean;

/**
 * description : 委任书
 */
public class AppoinmentAppointmentBean {
    private String appointment_title;
    private String appointment_name;

    public String getAppointment_title() {
        return appointment_title;
    }

    public void setAppointment_title(String appointment_title) {
        this.appointment_title = appointment_title;
    }

    public String getAppointment_name() {
        return appointment_name;
    }

    public void setAppointment_name(String appointment_name) {
        this.appointment_name = appointment_name;
    }
}
