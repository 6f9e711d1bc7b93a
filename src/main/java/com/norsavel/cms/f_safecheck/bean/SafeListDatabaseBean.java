/*
 * Pairs a title with one SafeSaveDatabaseBean, and toString prints both.
 */
package com.norsavel.cms.f_safecheck.bean;

public class SafeListDatabaseBean {
    private String title;
    private SafeSaveDatabaseBean safeSaveDatabaseBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SafeSaveDatabaseBean getSafeSaveDatabaseBean() {
        return safeSaveDatabaseBean;
    }

    public void setSafeSaveDatabaseBean(SafeSaveDatabaseBean safeSaveDatabaseBean) {
        this.safeSaveDatabaseBean = safeSaveDatabaseBean;
    }

    @Override
    public String toString() {
        // The nested bean is printed through its own toString, or as "null" when none has been
        // set.
        return "SafeListDatabaseBean{" +
                "title='" + title + '\'' +
                ", safeSaveDatabaseBean=" + safeSaveDatabaseBean +
                '}';
    }
}
