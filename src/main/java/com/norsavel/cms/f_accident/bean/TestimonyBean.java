/*
 * Holds one statement, made up of the statement text, the writer's name and the writer's English
 * role name, as a Serializable record used as the element type of the statement lists in the
 * accident application beans.
 */
package com.norsavel.cms.f_accident.bean;

import java.io.Serializable;

/**
 * Suppresses the hiding warning raised by setters whose parameter shares the field's name.
 */
@SuppressWarnings("hiding")
public class TestimonyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String confession;

    private String role_name_en;

    private String user_name;

    /**
     * 获取 confession.
     *
     * @return the confession
     */
    public String getConfession () {
        return confession;
    }

    /**
     * 设置 confession.
     */
    public void setConfession (String confession) {
        this.confession = confession;
    }

    /**
     * 获取 role_name_en.
     *
     * @return the role_name_en
     */
    public String getRole_name_en () {
        return role_name_en;
    }

    /**
     * 设置 role_name_en.
     */
    public void setRole_name_en (String role_name_en) {
        this.role_name_en = role_name_en;
    }

    /**
     * 获取 user_name.
     *
     * @return the user_name
     */
    public String getUser_name () {
        return user_name;
    }

    /**
     * 设置 user_name.
     */
    public void setUser_name (String user_name) {
        this.user_name = user_name;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
	 */
    @Override
    public String toString () {
        // Values print unquoted, so a null confession appears as confession=null.
        return "TestimonyBean [confession=" + confession + ", role_name_en=" + role_name_en + ", user_name=" + user_name +
                   "]";
    }
}
