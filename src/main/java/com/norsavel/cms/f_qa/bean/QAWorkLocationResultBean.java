/*
 * Lists the work locations of a project: result holds one ResultBean per entry, each a block with
 * its secondary_region, both as text. Gson fills fields by matching key names, and missing keys
 * stay null.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Reply of the block list of a project (CMSC1207), filled by Gson.
 */
public class QAWorkLocationResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * A reply without result leaves this null rather than an empty list.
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
     * Fields match QARequestBean's block and secondary_region, so a chosen entry's two values can
     * be set there unchanged.
     */
    public static class ResultBean {
        private String block;
        private String secondary_region;

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getSecondary_region() {
            return secondary_region;
        }

        public void setSecondary_region(String secondary_region) {
            this.secondary_region = secondary_region;
        }
    }
}
