package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of a project's work locations (CMSC0412). ResultBean is also the block entry sent in a
 * checklist submission.
 */
public class PTWLocationListResultBean {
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

    public static class ResultBean {
        private String block;
        private String secondary_region;

        public String getBlock() {
            return block;
        }

        public String getSecondary_region() {
            return secondary_region;
        }
    }
}
