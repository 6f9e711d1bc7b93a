/*
 * Nests admitted devices three levels deep: result lists contractors, each contractor's list
 * (ListBeanX) groups devices by type with type names in two languages, and each type's list holds
 * ListBean devices with an id, a name, a number and an image value. Counts appear at two levels, a
 * top-level total and a total per contractor, and both are stored as given rather than summed from
 * the lists. To reach every device, loop over result, then each getList(), then each inner
 * getList().
 */
package com.norsavel.cms.f_resources.bean;

import java.util.List;

/**
 * CMSC0318 reply: admitted devices, by contractor and device type.
 */
public class QueryAlreadayDeviceListBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * The top-level total sits beside result; nothing here ties it to the sum of the
     * per-contractor totals, e.g. contractors with 3 and 4 devices need not yield 7.
     */
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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
         * Per-contractor count, also unchecked against the nested lists; 0 if the reply omits it.
         */
        private int total;
        /**
         * Holds type groups, not devices, so getList() here returns ListBeanX and only the group's
         * own getList() reaches the devices.
         */
        private List<ListBeanX> list;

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

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * ResultBean.list and ListBeanX.list share a name but hold different element types; the X
         * suffix tells the group class apart from the device class ListBean.
         */
        public static class ListBeanX {
            private String device_type_ch;
            private String device_type_en;
            private List<ListBean> list;

            public String getDevice_type_ch() {
                return device_type_ch;
            }

            public void setDevice_type_ch(String device_type_ch) {
                this.device_type_ch = device_type_ch;
            }

            public String getDevice_type_en() {
                return device_type_en;
            }

            public void setDevice_type_en(String device_type_en) {
                this.device_type_en = device_type_en;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String device_id;
                private String device_name;
                /**
                 * device_no is the field this row has beyond the rejected-device row; like the
                 * rest it is text.
                 */
                private String device_no;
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

                public String getDevice_no() {
                    return device_no;
                }

                public void setDevice_no(String device_no) {
                    this.device_no = device_no;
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
}
