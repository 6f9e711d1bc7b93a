/*
 * Holds a reply as a status header over contractor groups, each with a count and the personnel
 * certificate rows behind it. Its shape matches the equipment certificate reply, except that rows
 * name a person (user_id, user_name) instead of a device. All fields are plain get/set pairs with
 * no checks or conversions, so the bean holds exactly what the reply held.
 */
package com.norsavel.cms.f_certanddevice.bean;

import java.util.List;

/**
 * Personnel certificates close to or past expiry, by contractor (ispast ends in 0 normal,
 * 1 expiring, 2 expired).
 */
public class PerCertResultBean {
    /**
     * Defaults to 0 when the key is absent, so a missing errno cannot be told apart from a sent 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Stays null unless set, so readers must guard before looping over the groups.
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

    public static class ResultBean {
        private String contractor_name;
        /**
         * Taken as sent, not computed from list, so it need not equal the number of rows.
         */
        private int total;
        private List<ListBean> list;

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_id;
            private String user_name;
            private String certificate_name;
            private String certificate_name_en;
            /**
             * Raw expiry text; the bean neither parses it nor checks it against ispast.
             */
            private String permit_enddate;
            /**
             * Compared as text, so a reader testing the status must match the string, not parse an
             * int.
             */
            private String ispast;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getCertificate_name() {
                return certificate_name;
            }

            public void setCertificate_name(String certificate_name) {
                this.certificate_name = certificate_name;
            }

            public String getCertificate_name_en() {
                return certificate_name_en;
            }

            public void setCertificate_name_en(String certificate_name_en) {
                this.certificate_name_en = certificate_name_en;
            }

            public String getPermit_enddate() {
                return permit_enddate;
            }

            public void setPermit_enddate(String permit_enddate) {
                this.permit_enddate = permit_enddate;
            }

            public String getIspast() {
                return ispast;
            }

            public void setIspast(String ispast) {
                this.ispast = ispast;
            }
        }
    }
}
