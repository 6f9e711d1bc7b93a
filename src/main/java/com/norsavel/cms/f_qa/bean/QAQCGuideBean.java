package com.norsavel.cms.f_qa.bean;

/**
 * One tile of the QA/QC category grid: icon, label and the category (A/B/C) its tap opens.
 */
public class QAQCGuideBean {
    private int icon;
    private String name;
    private String type;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
