/*
 * Groups persons by contractor. Each ResultBean has a contractor name and a list of ListBean
 * entries, each with a user name and a role name in a plain and an _en variant. The outer class
 * has no fields; all values are strings or lists behind plain getters and setters.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Persons in charge grouped by contractor, as listed in the form's person dialog.
 */
public class QAPersonInChargeResultBean {

    public static class ResultBean {
        private String contractor_name;
        /**
         * The setter stores the caller's list itself and the getter returns that same reference;
         * it is null until set.
         */
        private List<ListBean> list;

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_name;
            private String role_name;
            private String role_name_en;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getRole_name_en() {
                return role_name_en;
            }

            public void setRole_name_en(String role_name_en) {
                this.role_name_en = role_name_en;
            }
        }
    }
}
