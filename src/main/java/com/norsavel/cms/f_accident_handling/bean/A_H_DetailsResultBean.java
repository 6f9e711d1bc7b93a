/*
 * Models the detail reply: an error triple and one result object holding the record's flat fields,
 * its staff list and a list of history steps. Accident time and location come back as separate
 * flat fields here, whereas the create/edit request nests location and time inside accident_info,
 * so reusing a detail to fill that request means moving them by hand. The company comes back as
 * both involve_company and involve_company_name, while the request has only involve_company.
 */
package com.norsavel.cms.f_accident_handling.bean;

import com.norsavel.cms.f_safecheck.bean.SafePersonInBean1;

import java.util.List;

/**
 * Reply of the accident handling detail (CMSC1025), filled by Gson.
 */
public class A_H_DetailsResultBean {
    /**
     * errno is a primitive int, so a missing key reads as 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null when the reply carries no result object, so every call into its nested
     * getters must be guarded against that.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String acci_time;
        private String type_id;
        private String type_name;
        private String type_name_en;
        private String involve_company;
        private String involve_company_name;
        private String acci_location;
        private String title;
        /**
         * staff_list is declared as List, while A_H_CreateFormRequestBean.setStaff_list takes an
         * ArrayList, so it has to be copied into an ArrayList before being sent back.
         */
        private List<SafePersonInBean1> staff_list;
        /**
         * detail_list keeps the order the steps have in the reply; it is null if the key is
         * missing, so check before iterating.
         */
        private List<DetailListBean> detail_list;

        public String getAcci_time() {
            return acci_time;
        }

        public void setAcci_time(String acci_time) {
            this.acci_time = acci_time;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }

        public String getInvolve_company() {
            return involve_company;
        }

        public void setInvolve_company(String involve_company) {
            this.involve_company = involve_company;
        }

        public String getInvolve_company_name() {
            return involve_company_name;
        }

        public void setInvolve_company_name(String involve_company_name) {
            this.involve_company_name = involve_company_name;
        }

        public String getAcci_location() {
            return acci_location;
        }

        public void setAcci_location(String acci_location) {
            this.acci_location = acci_location;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SafePersonInBean1> getStaff_list() {
            return staff_list;
        }

        public void setStaff_list(List<SafePersonInBean1> staff_list) {
            this.staff_list = staff_list;
        }

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        public void setDetail_list(List<DetailListBean> detail_list) {
            this.detail_list = detail_list;
        }

        /**
         * One step of the record's history. pic holds paths joined with "|".
         */
        public static class DetailListBean {
            /**
             * deal_time is kept as received text; sorting or comparing steps by it needs parsing,
             * since string order matches time order only when every value has the same fixed-width
             * format.
             */
            private String deal_time;
            private String user_name;
            private String remarks;
            /**
             * pic is split on a literal bar, but String.split takes a regex, so split("\\|") or
             * Pattern.quote("|") is needed, since split("|") would cut between every character.
             * For example "a.jpg|b.jpg" gives two paths, an empty string gives one empty element
             * rather than none, and a null pic must be checked before splitting.
             */
            private String pic;
            private String deal_type;
            private String role_name;
            private String role_name_en;

            public String getDeal_time() {
                return deal_time;
            }

            public void setDeal_time(String deal_time) {
                this.deal_time = deal_time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDeal_type() {
                return deal_type;
            }

            public void setDeal_type(String deal_type) {
                this.deal_type = deal_type;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getRole_name_en() {
                return role_name_en;
            }

            public void setRole_name_en(String role_name_en) {
                this.role_name_en = role_name_en;
            }
        }
    }
}
