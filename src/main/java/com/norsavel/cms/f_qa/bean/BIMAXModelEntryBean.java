/*
 * Holds one entry of a model listing as nine plain String fields, each read and written through a
 * matching getter and setter with no checks, so any field that was never set reads as null. The
 * class is Serializable and every field is a String, so an instance can go through Java
 * serialization as it is.
 */
package com.norsavel.cms.f_qa.bean;

import java.io.Serializable;

public class BIMAXModelEntryBean implements Serializable {

    private String model_id;
    private String model_file;
    private String Category;
    /**
     * Inside this class the field name System hides the type java.lang.System, so any use of the
     * standard System class in this file has to be written as java.lang.System.
     */
    private String System;
    private String Floor;
    private String GUID;
    private String ID;
    private String Name;
    private String download_url;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_file() {
        return model_file;
    }

    public void setModel_file(String model_file) {
        this.model_file = model_file;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getSystem() {
        return System;
    }

    public void setSystem(String System) {
        this.System = System;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String Floor) {
        this.Floor = Floor;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public String toString() {
        // Lists eight of the nine fields in declaration order and leaves out download_url; a field
        // that is null prints as the text null.
        return "BIMAXModelEntryBean{" +
                "model_id='" + model_id + '\'' +
                ", model_file='" + model_file + '\'' +
                ", Category='" + Category + '\'' +
                ", System='" + System + '\'' +
                ", Floor='" + Floor + '\'' +
                ", GUID='" + GUID + '\'' +
                ", ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }
}
