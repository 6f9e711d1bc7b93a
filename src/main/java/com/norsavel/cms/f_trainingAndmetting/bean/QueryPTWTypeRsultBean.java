/*
 * Holds a parsed type-list reply: an int error number, the errstr_cn text and a list of types,
 * each with an id, a name and an English name. The class has getters only, so no method here
 * assigns its fields.
 */
package com.norsavel.cms.f_trainingAndmetting.bean;

import java.util.List;

/**
 * Reply of a type list (training/meeting types, PTW types): type_id, type_name, type_name_en.
 */
public class QueryPTWTypeRsultBean {

    private int errno;
    private String errstr_cn;
    /**
     * Stays null unless something fills it, because no constructor or setter in this class assigns
     * it.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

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
