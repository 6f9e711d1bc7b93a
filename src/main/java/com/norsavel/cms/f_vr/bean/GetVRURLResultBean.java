package com.norsavel.cms.f_vr.bean;

import java.util.List;

/**
 * Reply of the VR link query: errno (0 ok, 2 token expired, 7 no data), errstr, errstr_cn and one
 * row per VR link (vr_name, vr_url).
 */
public class GetVRURLResultBean {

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

        private String vr_name;
        private String vr_url;

        public String getVr_name() {
            return vr_name;
        }

        public String getVr_url() {
            return vr_url;
        }
    }
}
