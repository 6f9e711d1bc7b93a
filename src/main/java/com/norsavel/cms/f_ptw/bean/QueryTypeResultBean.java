/*
 * Carries an error number, two error texts and a list of types; QueryChecklistTypeResultBean adds
 * nothing, so both replies share this shape and these getters.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply with a list of types (type_id, type_name, type_name_en), e.g. the permit types of CMSC0406.
 */
public class QueryTypeResultBean {
    private int errno;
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

    /**
     * Each entry pairs an id with two names; there is no setter, so entries are only read.
     */
    public static class ResultBean {
        private String type_id;
        private String type_name;
        private String type_name_en;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }
    }
}
