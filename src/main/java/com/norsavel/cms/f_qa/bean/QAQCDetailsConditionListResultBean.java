/*
 * Models the response that lists a form's condition items: an envelope with errno, errstr and
 * errstr_cn around one ResultBean, which carries the form's id, names and title and a list of item
 * groups. Each FormListBean implements MultiItemEntity, so a multi-item list adapter can read its
 * int view type. The envelope, ResultBean and FormDataBean each override toString to print their
 * nested parts. The view type is only what setItemType stored; no code here derives it from
 * item_type.
 */
package com.norsavel.cms.f_qa.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class QAQCDetailsConditionListResultBean {

    /**
     * errno reads 0 and result reads null until they are set, so callers must check result for
     * null before reading the form data.
     */
    private int errno;
    private ResultBean result;
    private String errstr;
    private String errstr_cn;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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

    @Override
    public String toString() {
        // Printing result calls ResultBean.toString, which prints form_data, which in turn prints
        // each group, so a single call prints the whole tree; a null result prints as null.
        return "QAQCDetailsConditionListResultBean{" +
                "errno=" + errno +
                ", result=" + result +
                ", errstr='" + errstr + '\'' +
                ", errstr_cn='" + errstr_cn + '\'' +
                '}';
    }

    /**
     * Compared with the details result, this ResultBean has no data_id, record time or button
     * flags, and identifies the form only by form_id, its names and form_title.
     */
    public static class ResultBean {

        private String form_id;
        private String form_name;
        private String form_name_en;
        private String type_name;
        private String type_name_en;

        private String form_title;

        public String getForm_title() {
            return form_title;
        }

        public void setForm_title(String form_title) {
            this.form_title = form_title;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getForm_name_en() {
            return form_name_en;
        }

        public void setForm_name_en(String form_name_en) {
            this.form_name_en = form_name_en;
        }

        /**
         * Holds the groups in the order the list was given; the setter keeps the caller's list
         * rather than a copy, and while the field is unset toString prints form_data=null.
         */
        private List<FormDataBean> form_data;

        public String getForm_name() {
            return form_name;
        }

        public void setForm_name(String form_name) {
            this.form_name = form_name;
        }

        public String getForm_id() {
            return form_id;
        }

        public void setForm_id(String form_id) {
            this.form_id = form_id;
        }

        public List<FormDataBean> getForm_data() {
            return form_data;
        }

        public void setForm_data(List<FormDataBean> form_data) {
            this.form_data = form_data;
        }

        /**
         * The printed order differs from the order the fields are declared, starting with
         * form_title and ending with form_data. form_data prints through each FormDataBean's
         * toString.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "form_title='" + form_title + '\'' +
                    ", type_name_en='" + type_name_en + '\'' +
                    ", type_name='" + type_name + '\'' +
                    ", form_name_en='" + form_name_en + '\'' +
                    ", form_name='" + form_name + '\'' +
                    ", form_id='" + form_id + '\'' +
                    ", form_data=" + form_data +
                    '}';
        }

        public static class FormDataBean {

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
             * FormListBean does not override toString, so each item in form_list prints with
             * Object.toString as its class name, an @ sign and a hash code, not as its fields.
             */
            @Override
            public String toString() {
                return "FormDataBean{" +
                        "group_name='" + group_name + '\'' +
                        ", form_list=" + form_list +
                        '}';
            }

            /**
             * These are the view-type codes 0 through 7 that getItemType may return. They match
             * the constants in QAChecklistDetailsResultBean's FormListBean value for value but are
             * declared separately, so a change to one set does not carry over to the other.
             */
            public static class FormListBean implements MultiItemEntity {
                public static final int Item_Type0 = 0;//默认
                public static final int Item_Type1 = 1;//标题
                public static final int Item_Type2 = 2;//单选
                public static final int Item_Type3 = 3;//多选
                public static final int Item_Type4 = 4;//图片
                public static final int Item_Type5 = 5;//说明
                public static final int Item_Type6 = 6;//带图片的文本
                public static final int Item_Type7 = 7;//时间类型
                /**
                 * A new item reports itemType 0, the value of Item_Type0, until setItemType is
                 * called; the String item_type beside it is never consulted.
                 */
                private int itemType;
                private String item_id;
                private String item_title;
                private String item_title_en;
                //item_value : 内部表单时 等于 0  ,   接口返回 默认值  监理项
                private String item_value;
                private String item_type;
                private String remarks;
                /**
                 * is_required is text, not a boolean, so it has to be compared with equals, and a
                 * null value matches nothing.
                 */
                private String is_required;
                private String item_data;
                /**
                 * Each item keeps its own group_name apart from the enclosing FormDataBean's
                 * group_name; nothing here copies one into the other.
                 */
                private String group_name;

                /**
                 * The adapter calls this for each item to choose the layout, and it returns the
                 * stored int unchanged.
                 */
                @Override
                public int getItemType() {
                    return itemType;
                }

                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                public String getItem_title_en() {
                    return item_title_en;
                }

                public void setItem_title_en(String item_title_en) {
                    this.item_title_en = item_title_en;
                }

                public String getItem_data() {
                    return item_data;
                }

                public void setItem_data(String item_data) {
                    this.item_data = item_data;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public String getItem_value() {
                    return item_value;
                }

                public void setItem_value(String item_value) {
                    this.item_value = item_value;
                }

                public String getIs_required() {
                    return is_required;
                }

                public void setIs_required(String is_required) {
                    this.is_required = is_required;
                }

                public String getGroup_name() {
                    return group_name;
                }

                public void setGroup_name(String group_name) {
                    this.group_name = group_name;
                }

                public String getItem_title() {
                    return item_title;
                }

                public void setItem_title(String item_title) {
                    this.item_title = item_title;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getItem_type() {
                    return item_type;
                }

                public void setItem_type(String item_type) {
                    this.item_type = item_type;
                }
            }
        }
    }
}
