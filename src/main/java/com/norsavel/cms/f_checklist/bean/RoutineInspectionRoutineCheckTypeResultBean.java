/*
 * Getter-only reply: a status number and message, then the check types, each with an id and a name
 * in two forms. The class has no setters, so its fields are filled only by reflection.
 */
package com.norsavel.cms.f_checklist.bean;

import java.util.List;

/**
 * Reply of the routine check types (CMSC0906).
 */
public class RoutineInspectionRoutineCheckTypeResultBean {

    private int errno;
    private String errstr;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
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
