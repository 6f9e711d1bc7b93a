/*
 * Holds an error number and one result object carrying the declaration in two texts, one per
 * language, read through getters; result stays null if never set.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Reply of the D-type permit declaration text (CMSC0430).
 */
public class QueryD_TypePTWDeclarationResultBean {
    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String ptw_declare;
        private String ptw_declare_en;

        public String getPtw_declare() {
            return ptw_declare;
        }

        public String getPtw_declare_en() {
            return ptw_declare_en;
        }
    }
}
