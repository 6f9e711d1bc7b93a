/*
 * Reads the checklist submission reply: an error code, Chinese error text and a result holding the
 * new check id.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Reply of a checklist submission (CMSC0901): the new check_id.
 */
public class PTWChecklistSubmitResultBean {
    /**
     * errno stays 0 when the reply lacks it, and result stays null when the reply has no result
     * object, so getResult().getCheck_id() would then throw.
     */
    private int errno;
    private String errstr_cn;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String check_id;

        public String getCheck_id() {
            return check_id;
        }
    }
}
