/*
 * Holds one certificate as it is read from a reply and shown on screen: an image link, a type,
 * some text, the aptitude name, a validity window given as two date strings, and a name in two
 * languages. Every field is a String with a plain getter and setter, and nothing checks or
 * converts the values.
 */
package com.norsavel.cms.bean;

/**
 * 证书: one certificate of a person (CMSC0205) or a device (CMSC0306).
 */
public class CertificateBean {
    private String imgUrl;
    private String type;
    private String content;
    private String aptitudeName;
    /**
     * The start and end dates stay as raw strings, so any parsing, comparison or formatting of the
     * validity window is left to callers.
     */
    private String startDate;
    private String endDate;
    private String certificate_name;
    private String certificate_name_en;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAptitudeName() {
        return aptitudeName;
    }

    public void setAptitudeName(String aptitudeName) {
        this.aptitudeName = aptitudeName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCertificate_name() {
        return certificate_name;
    }

    public void setCertificate_name(String certificate_name) {
        this.certificate_name = certificate_name;
    }

    public String getCertificate_name_en() {
        return certificate_name_en;
    }

    public void setCertificate_name_en(String certificate_name_en) {
        this.certificate_name_en = certificate_name_en;
    }
}
