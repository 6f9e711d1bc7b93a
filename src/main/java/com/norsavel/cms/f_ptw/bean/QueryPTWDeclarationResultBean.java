/*
 * Holds an error number and a single result with the declaration content in two language versions;
 * no field has a setter, so unfilled fields stay null or 0.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Reply of the declaration text (CMSC0417).
 */
public class QueryPTWDeclarationResultBean {
    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String declare_content;
        private String declare_content_en;

        public String getDeclare_content() {
            return declare_content;
        }

        public String getDeclare_content_en() {
            return declare_content_en;
        }
    }
}
