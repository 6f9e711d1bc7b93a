/*
 * Models the model-list reply: errno, errstr, errstr_cn and a list of ResultBean entries, each
 * with a model id, name, file and download URL as strings. Only the nested ResultBean implements
 * Serializable, so a single entry can go through Java serialization while the outer reply cannot.
 */
package com.norsavel.cms.f_qa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the BIMAX model list of a project (CMSC0121), filled by Gson.
 */
public class QAQCAddBIMAXModelResultBean {
    /**
     * Primitive int, so a missing errno key leaves 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Java serialization compares this number on read, and a stream written with a different
         * value fails with InvalidClassException. Changing it therefore breaks reading of entries
         * serialized before.
         */
        private static final long serialVersionUID = 1L;
        private String model_id;
        private String model_name;
        private String model_file;
        /**
         * Text only; no URL parsing or check happens here.
         */
        private String download_url;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getModel_file() {
            return model_file;
        }

        public void setModel_file(String model_file) {
            this.model_file = model_file;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
