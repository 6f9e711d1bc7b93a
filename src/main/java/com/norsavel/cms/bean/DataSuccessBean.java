package com.norsavel.cms.bean;

/**
 * 接口返回的状态: what an api's response() hands back when the server did not answer errno "0"/"OK"
 * (errorNum = errno, errStr = errstr, ettstrCn = errstr_cn), or an upload's outcome.
 */
public class DataSuccessBean {
    private boolean success;
    private String errStr;
    private String errorNum;
    private String ettstrCn;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public String getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(String errorNum) {
        this.errorNum = errorNum;
    }

    public String getEttstrCn() {
        return ettstrCn;
    }

    public void setEttstrCn(String ettstrCn) {
        this.ettstrCn = ettstrCn;
    }
}
