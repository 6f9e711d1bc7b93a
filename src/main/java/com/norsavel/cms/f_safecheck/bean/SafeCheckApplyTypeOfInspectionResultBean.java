/*
 * Carries the inspection-type list as deserialized: a status errno, a message errstr_cn, and
 * entries that each hold type_id plus the labels type_name and type_name_en. With getters only,
 * the fields are filled by reflection, and a missing key leaves null, or 0 for errno.
 */
package com.norsavel.cms.f_safecheck.bean;

import java.util.List;

/**
 * Reply of the inspection types (ConstantValue.SafeCheckApplyQueryTypeOfInspection).
 */
public class SafeCheckApplyTypeOfInspectionResultBean {

    private int errno;
    private String errstr_cn;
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
