/*
 * Holds one permit type's name in two string fields, typeName and typenameEn. It is a Serializable
 * bean with a fixed serialVersionUID of 1.
 */
package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

public class PTWTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeName;
    private String typenameEn;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypenameEn() {
        return typenameEn;
    }

    public void setTypenameEn(String typenameEn) {
        this.typenameEn = typenameEn;
    }

    /**
     * Prints both names; null ones print as "null".
     */
    @Override
    public String toString() {
        return "PTWTypeBean [typeName=" + typeName + ", typenameEn="
                + typenameEn + "]";
    }


}
