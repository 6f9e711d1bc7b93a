/*
 * Groups rejected devices by contractor in two levels: result has one ResultBean per contractor
 * with a name, a total and a list of ListBean devices. Each device row carries an id, a name, the
 * handler's name, the handling time, a remark and an image value, all strings. Its layout mirrors
 * QueryAdmissionMemberResultBean field for field, except that the row names a device instead of a
 * user and device_img takes the place of face_img.
 */
package com.norsavel.cms.f_resources.bean;

import java.util.List;

/**
 * CMSC0320 reply: rejected devices, by contractor.
 */
public class QueryAdmissionRejectedDeviceResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result starts null; a reply without it gives no list, not an empty one.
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
         * total is stored as sent rather than counted from list, so it can disagree with
         * list.size(); an absent value reads as 0.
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
         * Device row; it has no device number, unlike the admitted-device row in
         * QueryAlreadayDeviceListBean, which adds device_no.
         */
        public static class ListBean {
            private String device_id;
            private String device_name;
            private String deal_user_name;
            /**
             * deal_time stays raw text; no parsing happens in this class.
             */
            private String deal_time;
            private String remark;
            /**
             * device_img is kept as a plain string; this class does not load or check it.
             */
            private String device_img;

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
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

            public String getDevice_img() {
                return device_img;
            }

            public void setDevice_img(String device_img) {
                this.device_img = device_img;
            }
        }
    }
}
