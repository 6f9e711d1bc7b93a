/*
 * Holds a reply made of an error trio (errno, errstr, errstr_cn) and one ResultBean with the
 * project's settings. Unlike a list reply, result is a single object, null when not set. All nine
 * settings in ResultBean are strings, so callers read them by comparing text rather than as
 * booleans or numbers, and nothing here limits which values they may hold.
 */
package com.norsavel.cms.bean;

/**
 * CMSC0111 reply: the project's mode settings.
 */
public class SetLocationResultBean {
    /**
     * Defaults to 0 when not set, since it is a primitive int.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each setting is stored exactly as received; a missing one is null, not an empty string or
     * "0", so readers must handle null before comparing.
     */
    public static class ResultBean {
        private String tbm_mode;
        private String ptw_mode;
        private String tbm_declare;
        private String location_require;
        private String acci_mode;
        private String ins_mode;
        private String train_mode;
        private String camera_only;
        /**
         * ptw_assess_photo, like camera_only, is a string; the values it may take are not defined
         * in this class.
         */
        private String ptw_assess_photo;

        public String getTbm_mode() {
            return tbm_mode;
        }

        public void setTbm_mode(String tbm_mode) {
            this.tbm_mode = tbm_mode;
        }

        public String getPtw_mode() {
            return ptw_mode;
        }

        public void setPtw_mode(String ptw_mode) {
            this.ptw_mode = ptw_mode;
        }

        public String getTbm_declare() {
            return tbm_declare;
        }

        public void setTbm_declare(String tbm_declare) {
            this.tbm_declare = tbm_declare;
        }

        public String getLocation_require() {
            return location_require;
        }

        public void setLocation_require(String location_require) {
            this.location_require = location_require;
        }

        public String getAcci_mode() {
            return acci_mode;
        }

        public void setAcci_mode(String acci_mode) {
            this.acci_mode = acci_mode;
        }

        public String getIns_mode() {
            return ins_mode;
        }

        public void setIns_mode(String ins_mode) {
            this.ins_mode = ins_mode;
        }

        public String getTrain_mode() {
            return train_mode;
        }

        public void setTrain_mode(String train_mode) {
            this.train_mode = train_mode;
        }

        public String getCamera_only() {
            return camera_only;
        }

        public void setCamera_only(String camera_only) {
            this.camera_only = camera_only;
        }

        public String getPtw_assess_photo() {
            return ptw_assess_photo;
        }

        public void setPtw_assess_photo(String ptw_assess_photo) {
            this.ptw_assess_photo = ptw_assess_photo;
        }
    }
}
