/*
 * Describes condition groups in the nested ResultBean. Each group has a name in a plain and an _en
 * variant and a list of ConditionListBean entries; each entry carries its own two names, a status
 * string and remarks. The outer class holds no fields, so callers walk ResultBean, then its
 * condition_list.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Condition groups of a checklist with each condition's answer (flatStatus) and remarks.
 */
public class QAConditionResultBean {

    public static class ResultBean {
        private String group_name;
        private String group_name_en;
        /**
         * Null until set. The setter stores the caller's list as is and the getter hands back that
         * same reference, so edits through either side show in the bean.
         */
        private List<ConditionListBean> condition_list;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_name_en() {
            return group_name_en;
        }

        public void setGroup_name_en(String group_name_en) {
            this.group_name_en = group_name_en;
        }

        public List<ConditionListBean> getCondition_list() {
            return condition_list;
        }

        public void setCondition_list(List<ConditionListBean> condition_list) {
            this.condition_list = condition_list;
        }

        public static class ConditionListBean {
            private String condition_name;
            private String condition_name_en;
            /**
             * Kept as a String, so callers compare it as text, not as a number or boolean.
             */
            private String flatStatus;
            private String remarks;

            public String getCondition_name() {
                return condition_name;
            }

            public void setCondition_name(String condition_name) {
                this.condition_name = condition_name;
            }

            public String getCondition_name_en() {
                return condition_name_en;
            }

            public void setCondition_name_en(String condition_name_en) {
                this.condition_name_en = condition_name_en;
            }

            public String getFlatStatus() {
                return flatStatus;
            }

            public void setFlatStatus(String flatStatus) {
                this.flatStatus = flatStatus;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
