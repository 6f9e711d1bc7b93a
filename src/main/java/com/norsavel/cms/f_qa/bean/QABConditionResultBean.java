/*
 * Holds the items of a checklist form grouped by name: the reply's error number and texts, then a
 * list of groups, each with a list of items. Groups and items are Serializable, so a group and its
 * items serialize together, and items implement MultiItemEntity so a multi-item adapter reads
 * getItemType to pick each row's layout. Every field has a setter, so the screen can write
 * answers, status and remarks onto these objects directly.
 */
package com.norsavel.cms.f_qa.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the items of a checklist form (CMSC1121), filled by Gson: groups, each with its items.
 */
public class QABConditionResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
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

    public static class ResultBean implements Serializable {
        /**
         * Fixed at 1L so adding or removing fields keeps older serialized forms readable, with new
         * fields getting defaults; changing a field's type still breaks them.
         */
        private static final long serialVersionUID = 1L;
        private String group_name;
        private List<FormListBean> form_list;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public List<FormListBean> getForm_list() {
            return form_list;
        }

        public void setForm_list(List<FormListBean> form_list) {
            this.form_list = form_list;
        }

        /**
         * One item. item_type is one of T, A, S, D, DT, F, B, YN, AR; itemType is the row layout
         * the screen derives from it. item_data holds the choices (S), the formula (F) or the text
         * (AR).
         */
        public static class FormListBean implements MultiItemEntity, Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * It stays 0 until setItemType is called, so rows the screen skips all fall to the
             * layout registered for 0, if any.
             */
            private int itemType;
            private String item_id;
            private String item_title;
            private String item_type;
            /**
             * item_value is a string for every item_type, so numbers and dates are all stored as
             * text.
             */
            private String item_value;
            /**
             * One string; for S and F it holds the JSON array whose elements ListClass reads, e.g.
             * ["Yes","No"] or [3,4], so it must be parsed before use.
             */
            private String item_data;
            /**
             * is_required is text, not a boolean; any test of it compares against a code this
             * class does not define.
             */
            private String is_required;
            private String status;
            private String remarks;

            @Override
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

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

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getItem_value() {
                return item_value;
            }

            public void setItem_value(String item_value) {
                this.item_value = item_value;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
