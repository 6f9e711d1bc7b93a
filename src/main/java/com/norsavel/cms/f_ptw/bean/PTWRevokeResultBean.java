/*
 * Reads the revoke reply: an error code with English and Chinese error text and no result body.
 */
package com.norsavel.cms.f_ptw.bean;

/**
 * Reply of a permit revocation (CMSC0410).
 */
public class PTWRevokeResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }
}
