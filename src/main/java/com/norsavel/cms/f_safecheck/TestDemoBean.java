package com.norsavel.cms.f_safecheck;

import java.util.List;

/**
 * Page model handed as JSON to DetailsUI.html (setUI): a title and name/value rows.
 */
public class TestDemoBean {

    private String title;
    private List<DataBean> dataBeans;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public static class DataBean {

        private String name;
        private String value;

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
