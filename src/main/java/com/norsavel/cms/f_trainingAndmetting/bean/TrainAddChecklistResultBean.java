/*
 * Holds a checklist-list reply: an int error number, two error texts and a list of checklist rows.
 * Each row has server fields that can only be read through getters, plus flag, its one writable
 * field, so a screen can tick rows without changing the server data.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

import java.util.List;

/**
 * Reply of the training checklist list (CMSC0902, module_type "TRA"). flag is the local tick.
 */
public class TrainAddChecklistResultBean {

    private int errno;
    /**
     * errstr and errstr_cn are alternative error texts. LoginActivity chooses between fields with
     * these names based on the system version.
     */
    private String errstr;
    private String errstr_cn;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String check_id;
        private String contractor_name;
        private String device_name;
        private String type_name;
        private String type_name_en;
        private String apply_time;
        /**
         * A boolean field defaults to false, so every row starts unticked until setFlag is called.
         */
        private boolean flag;

        public String getCheck_id() {
            return check_id;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public String getApply_time() {
            return apply_time;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
