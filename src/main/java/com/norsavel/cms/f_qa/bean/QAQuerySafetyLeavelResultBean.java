/*
 * Describes safety levels through ResultBean, each with a description in two languages and its
 * level code; the outer class has no fields of its own and only groups ResultBean.
 */
package com.norsavel.cms.f_qa.bean;

/**
 * Safety levels as listed in the form's safety dialog; safety_level is "0" to "5".
 */
public class QAQuerySafetyLeavelResultBean {

    public static class ResultBean {
        private String description;
        private String description_en;
        /**
         * The level is held as text, not a number, so compare it as a string such as "3" and not
         * numerically.
         */
        private String safety_level;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription_en() {
            return description_en;
        }

        public void setDescription_en(String description_en) {
            this.description_en = description_en;
        }

        public String getSafety_level() {
            return safety_level;
        }

        public void setSafety_level(String safety_level) {
            this.safety_level = safety_level;
        }
    }
}
