/*
 * Models the item query reply as a list of items, each of which may carry its own list of sub-form
 * fields one level down. Two fields hold JSON as plain text and need a second parse after the
 * reply is read: item_data for the S/MS options and item_value for a G item's saved sub-forms. The
 * outer reply is not Serializable, while ResultBean and SubItemListBean are, so single items can
 * be serialized on their own but the whole reply cannot.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the form item query (CMSC9104), filled by Gson. item_type is one of T, A, S, MS, D, DT,
 * P, G; item_data holds the options of S/MS as a JSON array of {str_value}; item_value is always
 * text (for G the JSON array of the saved sub-forms).
 */
public class A_H_ChildItemResultBean {
    /**
     * errno is a primitive int, so a reply without an errno key reads as 0, the same as an
     * explicit 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null when the reply has no result key; the getter returns this same list, so
     * changes made through it change the bean.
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

    /**
     * Java serialization of a ResultBean also writes sub_item_list, which works because
     * SubItemListBean is Serializable too, as long as the List implementation stored there is as
     * well.
     */
    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String item_id;
        private String item_title;
        private String item_title_en;
        private String item_type;
        /**
         * item_data stays a raw string and must be parsed again for an S or MS item; for example
         * [{"str_value":"Yes"},{"str_value":"No"}] yields two options, Yes and No.
         */
        private String item_data;
        private String item_value;
        /**
         * sub_item_list is null when the reply omits it, so code walking the items must check for
         * null before iterating.
         */
        private List<SubItemListBean> sub_item_list;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public String getItem_title_en() {
            return item_title_en;
        }

        public void setItem_title_en(String item_title_en) {
            this.item_title_en = item_title_en;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getItem_data() {
            return item_data;
        }

        public void setItem_data(String item_data) {
            this.item_data = item_data;
        }

        public String getItem_value() {
            return item_value;
        }

        public void setItem_value(String item_value) {
            this.item_value = item_value;
        }

        public List<SubItemListBean> getSub_item_list() {
            return sub_item_list;
        }

        public void setSub_item_list(List<SubItemListBean> sub_item_list) {
            this.sub_item_list = sub_item_list;
        }

        /**
         * One field of a G-type sub-form.
         */
        public static class SubItemListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String item_id;
            private String item_title;
            private String item_title_en;
            private String item_value;
            private String item_type;
            private String item_data;
            /**
             * is_required arrives as text, not a boolean, so a caller compares the string itself;
             * the same seven fields appear in A_H_G_TypeItemBean, but the two classes are
             * unrelated types, so moving a field list between them is a field-by-field copy.
             */
            private String is_required;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_title() {
                return item_title;
            }

            public void setItem_title(String item_title) {
                this.item_title = item_title;
            }

            public String getItem_title_en() {
                return item_title_en;
            }

            public void setItem_title_en(String item_title_en) {
                this.item_title_en = item_title_en;
            }

            public String getItem_value() {
                return item_value;
            }

            public void setItem_value(String item_value) {
                this.item_value = item_value;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getItem_data() {
                return item_data;
            }

            public void setItem_data(String item_data) {
                this.item_data = item_data;
            }

            public String getIs_required() {
                return is_required;
            }

            public void setIs_required(String is_required) {
                this.is_required = is_required;
            }
        }
    }
}
