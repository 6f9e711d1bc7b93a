/*
 * Holds a deserialized list reply: errno and errstr_cn at the top level, and for each entry an id
 * with two labels, findings_name and findings_name_en. The fields have only getters, so values
 * arrive only through reflective mapping, and a missing key reads as null, or 0 for errno.
 */
package com.norsavel.cms.f_safecheck.bean;

import java.util.List;

/**
 * Reply of the findings types (CMSC0611).
 */
public class SafeCheckApplyTypeOfFindingsResultBean {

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

        private String findings_id;
        private String findings_name;
        private String findings_name_en;

        public String getFindings_id() {
            return findings_id;
        }

        public String getFindings_name() {
            return findings_name;
        }

        public String getFindings_name_en() {
            return findings_name_en;
        }
    }
}
