/*
 * Carries the reply of the D-type status list: an int error number and a list of status rows, each
 * with a code and two display names, plus a selected mark that can change afterwards.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the D-type permit statuses (CMSC0435). status_selected is the filter screen's own mark.
 */
public class QueryD_TypeActionListResultBean {
    private int errno;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String status;
        private String status_name;
        private String status_name_en;
        /**
         * Unlike the other fields it has a setter, so it can change after the reply is built; as a
         * boolean it is false until set.
         */
        private boolean status_selected;

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_name_en() {
            return status_name_en;
        }

        public boolean getStatus_selected() {
            return status_selected;
        }

        public void setStatus_selected(boolean status_selected) {
            this.status_selected = status_selected;
        }
    }
}
