/*
 * Carries the language reply as a status code, two message strings and a list whose rows each hold
 * one language name.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * CMSC0508 reply: languages of the health legend.
 */
public class QueryLanguageListsResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null until setResult runs, so a reader should check it before iterating; the same List
     * instance is returned as was stored.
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

    /**
     * Static nested row type with a single String field.
     */
    public static class ResultBean {
        private String language;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
