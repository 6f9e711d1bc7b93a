/*
 * Nests the checklist catalogue two levels deep: result lists ResultBean types, and each type's
 * form_list lists FormListBean forms with an id, names in two languages and type_id. Gson fills
 * every level by field name, so a JSON key renamed on either side leaves the matching field null.
 */
package com.norsavel.cms.f_qa.bean;

import java.util.List;

/**
 * Reply of the QA/QC checklist types (CMSC1122), filled by Gson: types, each with its forms.
 */
public class QATypeListResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null, not empty, when the reply has no result key; check it before looping.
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
        private String type_name;
        private String type_name_en;
        /**
         * form_list can likewise be null for a type whose reply omits it.
         */
        private List<FormListBean> form_list;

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

        public List<FormListBean> getForm_list() {
            return form_list;
        }

        public void setForm_list(List<FormListBean> form_list) {
            this.form_list = form_list;
        }

        /**
         * A form names its type through type_id, yet ResultBean has no type id field, so that id
         * is the only link from a form back to a type code.
         */
        public static class FormListBean {
            /**
             * form_id is text, matching the String form_id taken by QARequestBean.setForm_id and
             * QARequestBean1.setForm_id.
             */
            private String form_id;
            private String form_name;
            private String form_name_en;
            private String type_id;

            public String getForm_id() {
                return form_id;
            }

            public void setForm_id(String form_id) {
                this.form_id = form_id;
            }

            public String getForm_name() {
                return form_name;
            }

            public void setForm_name(String form_name) {
                this.form_name = form_name;
            }

            public String getForm_name_en() {
                return form_name_en;
            }

            public void setForm_name_en(String form_name_en) {
                this.form_name_en = form_name_en;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }
        }
    }
}
