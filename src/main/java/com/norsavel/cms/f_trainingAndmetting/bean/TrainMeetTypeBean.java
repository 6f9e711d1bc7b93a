/*
 * Holds one training/meeting type as a mutable value: an id, a name and an English name. Unlike
 * the reply beans it has setters, so code can build instances itself.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

/**
 * One training/meeting type of CMSC0707.
 */
public class TrainMeetTypeBean {

    private String typeId;
    private String typeName;
    private String typeNameEn;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeNameEn() {
        return typeNameEn;
    }

    public void setTypeNameEn(String typeNameEn) {
        this.typeNameEn = typeNameEn;
    }
}
