/*
 * Holds an error number, one error text and a list of people, each reduced to a user name; unlike
 * the other list replies here it has errstr_cn but no errstr.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the people who act next on a permit (CMSC0419).
 */
public class QueryPTWListNextStepPersonResultBean {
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
        private String user_name;

        public String getUser_name() {
            return user_name;
        }
    }
}
