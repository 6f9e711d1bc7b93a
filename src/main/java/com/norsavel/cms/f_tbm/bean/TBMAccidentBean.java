/*
 * Holds seven string values, one for each incident category from accident to infection, with a
 * plain getter and setter for each. toString prints every field in declaration order.
 */
package com.norsavel.cms.f_tbm.bean;

import java.io.Serializable;

/**
 * Being Serializable lets this bean travel inside TBMDeatailBean, which is serialized together
 * with all of its fields.
 */
public class TBMAccidentBean implements Serializable{

    /**
     * Every field starts as null until it is set, and toString then prints the text null inside
     * the quotes.
     */
    private String accident;
    private String incident;
    private String near_miss;
    private String personal_injury;
    private String first_aid_case;
    private String sickness;
    private String infection;

    public String getAccident() {
        return accident;
    }

    public void setAccident(String accident) {
        this.accident = accident;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public String getNear_miss() {
        return near_miss;
    }

    public void setNear_miss(String near_miss) {
        this.near_miss = near_miss;
    }

    public String getPersonal_injury() {
        return personal_injury;
    }

    public void setPersonal_injury(String personal_injury) {
        this.personal_injury = personal_injury;
    }

    public String getFirst_aid_case() {
        return first_aid_case;
    }

    public void setFirst_aid_case(String first_aid_case) {
        this.first_aid_case = first_aid_case;
    }

    public String getSickness() {
        return sickness;
    }

    public void setSickness(String sickness) {
        this.sickness = sickness;
    }

    public String getInfection() {
        return infection;
    }

    public void setInfection(String infection) {
        this.infection = infection;
    }

    @Override
    public String toString() {
        // toString is the only member with logic; the output is for reading in logs and is not
        // parsed anywhere in the code shown.
        return "TBMAccidentBean{" +
                "accident='" + accident + '\'' +
                ", incident='" + incident + '\'' +
                ", near_miss='" + near_miss + '\'' +
                ", personal_injury='" + personal_injury + '\'' +
                ", first_aid_case='" + first_aid_case + '\'' +
                ", sickness='" + sickness + '\'' +
                ", infection='" + infection + '\'' +
                '}';
    }
}
