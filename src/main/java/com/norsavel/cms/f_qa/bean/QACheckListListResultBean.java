/*
 * Carries one row of a checklist listing in its nested ResultBean. Each row has a title, type and
 * form names in a plain and an _en variant, a record time kept as text, and a boolean flag. The
 * outer class holds no fields of its own. Each field of ResultBean is private behind a plain
 * getter and setter, so its strings read null until set.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * A checklist row of the checklist pickers.
 */
public class QACheckListListResultBean {

    public static class ResultBean {
        private String title;
        private String type_name;
        private String type_name_en;
        private String form_name;
        private String form_name_en;
        /**
         * Text as received; nothing here parses it, so any date format rule lives with the caller.
         */
        private String record_time;
        private boolean flag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getForm_name() {
            return form_name;
        }

        public void setForm_name(String form_name) {
            this.form_name = form_name;
        }

        public String getForm_name_en() {
            return form_name_en;
        }

        public void setForm_name_en(String form_name_en) {
            this.form_name_en = form_name_en;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
