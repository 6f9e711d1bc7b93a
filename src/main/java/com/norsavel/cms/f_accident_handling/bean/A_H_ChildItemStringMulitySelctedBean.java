package com.norsavel.cms.f_accident_handling.bean;

/**
 * One option of a multiple-choice (MS) item and whether it is ticked.
 */
public class A_H_ChildItemStringMulitySelctedBean {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
