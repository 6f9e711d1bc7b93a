/*
 * Groups rejected people by contractor: result holds one ResultBean per contractor with its name,
 * a total and a list of ListBean people. Each person carries an id, a name, the handler's name and
 * time, a remark and a face image value, all as strings.
 */
package com.norsavel.cms.f_resources.bean;

import java.util.List;

/**
 * CMSC0223 reply: rejected people, by contractor.
 */
public class QueryAdmissionMemberResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result starts null and stays so unless the reply supplies it, so guard before iterating.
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
         * total is read from the reply, not computed from list, so nothing here keeps it equal to
         * list.size(); a missing value gives 0 even when list has rows.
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

        /**
         * Person row: user_id, user_name and face_img take the place of the device fields in
         * QueryAdmissionRejectedDeviceResultBean's row, while deal_user_name, deal_time and remark
         * are shared.
         */
        public static class ListBean {
            private String user_id;
            private String user_name;
            private String deal_user_name;
            /**
             * deal_time is kept as raw text; parse it where a date is needed.
             */
            private String deal_time;
            private String remark;
            private String face_img;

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

            public String getDeal_user_name() {
                return deal_user_name;
            }

            public void setDeal_user_name(String deal_user_name) {
                this.deal_user_name = deal_user_name;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public void setDeal_time(String deal_time) {
                this.deal_time = deal_time;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getFace_img() {
                return face_img;
            }

            public void setFace_img(String face_img) {
                this.face_img = face_img;
            }
        }
    }
}
