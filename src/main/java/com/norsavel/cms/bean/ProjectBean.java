/*
 * Serializable holder for either a project or a chosen type. It carries the type id and names, the
 * root project name and ids, and the program id and name. Implementing Serializable lets the whole
 * bean be written and read back with standard Java serialization.
 */
package com.norsavel.cms.bean;

import java.io.Serializable;

/**
 * 项目: a project (programId/programName, root project) or, in a PTW draft, the chosen type.
 */
public class ProjectBean implements Serializable {
    /**
     * Changing a field's type or removing a field alters the serialized form. With no
     * serialVersionUID declared, copies stored earlier may then fail to read back.
     */
    private String type_id;
    private String type_name;
    private String type_name_en;
    private String rootProName;
    /**
     * rootId and rootProid are separate fields with separate setters, so setting one leaves the
     * other unchanged.
     */
    private String rootId;
    private String rootProid;
    private String programId;
    private String programName;

    /** Same value as getType_id(). */
    public String getTypeId() {
        return type_id;
    }

    /** Same value as getType_name_en(). */
    public String getTypeNameEn() {
        return type_name_en;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_name_en() {
        return type_name_en;
    }

    public void setType_name_en(String type_name_en) {
        this.type_name_en = type_name_en;
    }

    public void setRootProName(String rootProName) {
        this.rootProName = rootProName;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getRootProid() {
        return rootProid;
    }

    public void setRootProid(String rootProid) {
        this.rootProid = rootProid;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * Row of the cached project list (safecheck_project_list).
     */
    public static class ResultBean implements Serializable {
    }
}
