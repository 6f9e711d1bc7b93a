package com.norsavel.cms.f_qa.bean;

/**
 * Checklist detail; only the form titles of its form data are shown.
 */
public class QADetailsResultBean {

    public static class ResultBean {

        public static class FormDataBean {
            private String form_title;

            public String getForm_title() {
                return form_title;
            }

            public void setForm_title(String form_title) {
                this.form_title = form_title;
            }
        }
    }
}
