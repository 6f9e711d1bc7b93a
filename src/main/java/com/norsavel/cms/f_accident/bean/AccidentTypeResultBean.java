/*
 * Gson fills the error number, two message texts and a list of types. Each type carries an id plus
 * a name and an English name, so a screen picks type_name or type_name_en per language setting, as
 * the details activity does for its record's type.
 */
package com.norsavel.cms.f_accident.bean;

import java.util.List;

/**
 * Reply of the accident type query (CMSC1011), filled by Gson.
 */
public class AccidentTypeResultBean {
    /**
     * An int here, unlike the text errno of the approval reply, so checks compare numbers; a reply
     * without errno reads as 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Gson leaves this null when the reply has no result key, so check it before iterating.
     */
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

    public static class ResultBean {
        private String type_id;
        private String type_name;
        private String type_name_en;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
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
    }
}
