package com.norsavel.cms.f_ptw.bean;

/**
 * One local permit draft, written as JSON into the ptw_list_datas table: the list row's title,
 * company and date, plus the saved form.
 */
public class PTWListDatabaseBean {
    private String title;
    private String company_name;
    private String start_date;
    private PTWSaveDatabaseBean ptwSaveDatabaseBean;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public PTWSaveDatabaseBean getPtwSaveDatabaseBean() {
        return ptwSaveDatabaseBean;
    }

    public void setPtwSaveDatabaseBean(PTWSaveDatabaseBean ptwSaveDatabaseBean) {
        this.ptwSaveDatabaseBean = ptwSaveDatabaseBean;
    }
}
