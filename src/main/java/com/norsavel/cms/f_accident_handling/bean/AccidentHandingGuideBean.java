package com.norsavel.cms.f_accident_handling.bean;

/**
 * One tile of a guide grid (icon, label) with the values its tap passes on: type (form id or
 * category) and acci_type.
 */
public class AccidentHandingGuideBean {
    private int icon;
    private String name;
    private String type;
    private String acci_type;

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

    public String getAcci_type() {
        return acci_type;
    }

    public void setAcci_type(String acci_type) {
        this.acci_type = acci_type;
    }
}
