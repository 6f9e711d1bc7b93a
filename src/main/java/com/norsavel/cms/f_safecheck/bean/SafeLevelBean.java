/*
 * A mutable holder for one level's five string values. stipulationTimeLong is one of them and is
 * never parsed into a number here.
 */
package com.norsavel.cms.f_safecheck.bean;

/**
 * One safety level of CMSC0605 (safety_level, stipulation_time_long, source, description,
 * description_en). The list is also cached as Gson JSON under these field names.
 */
public class SafeLevelBean {

    private String safeLevel;
    private String stipulationTimeLong;
    /**
     * source has a setter but no getter, so code outside the class can only write it, yet it stays
     * part of any reflective serialization.
     */
    private String source;
    private String description;
    private String descriptionEn;

    public String getSafeLevel() {
        return safeLevel;
    }

    public void setSafeLevel(String safeLevel) {
        this.safeLevel = safeLevel;
    }

    public String getStipulationTimeLong() {
        return stipulationTimeLong;
    }

    public void setStipulationTimeLong(String stipulationTimeLong) {
        this.stipulationTimeLong = stipulationTimeLong;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }
}
