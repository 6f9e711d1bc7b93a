/*
 * Models a checklist details response: an outer envelope with errno, errstr and errstr_cn wraps
 * one ResultBean, which holds the form's metadata and a list of groups, each with its own list of
 * items. FormListBean implements the BaseRecyclerViewAdapterHelper MultiItemEntity interface, so a
 * multi-item adapter can ask each item for its int view type through getItemType. Nothing here
 * derives that int from the String item_type. Unless setItemType is called on an item, it reports
 * 0.
 */
package com.norsavel.cms.f_qa.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class QAChecklistDetailsResultBean {

    /**
     * errno is an int and reads 0 until set, while result and both message strings read null, so
     * calling getResult().getForm_data() on an envelope whose result was never set throws a
     * NullPointerException.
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

    /**
     * One form record: data_id is an int, the descriptive fields are Strings, and form_data holds
     * the grouped items in the order the list was given.
     */
    public static class ResultBean {

        private int data_id;
        private String type_name;
        private String type_name_en;
        private String form_id;
        private String title;
        private String type_id;
        private String form_name;
        private String form_name_en;
        private String record_time;
        /**
         * editbtn is a String while delbtn is an int, so editbtn has to be compared as text with
         * equals and delbtn as a number with ==.
         */
        private String editbtn;
        private int delbtn;
        /**
         * The setter keeps the list it is passed, not a copy, so a caller who changes that list
         * afterwards also changes this record.
         */
        private List<FormDataBean> form_data;

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getDelbtn() {
            return delbtn;
        }

        public void setDelbtn(int delbtn) {
            this.delbtn = delbtn;
        }

        public String getForm_name_en() {
            return form_name_en;
        }

        public void setForm_name_en(String form_name_en) {
            this.form_name_en = form_name_en;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEditbtn() {
            return editbtn;
        }

        public void setEditbtn(String editbtn) {
            this.editbtn = editbtn;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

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

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public List<FormDataBean> getForm_data() {
            return form_data;
        }

        public void setForm_data(List<FormDataBean> form_data) {
            this.form_data = form_data;
        }

        /**
         * One named group of items. The group_name stored here is separate from the group_name on
         * each FormListBean, and nothing in this code keeps the two equal.
         */
        public static class FormDataBean {

            private String group_name;
            /**
             * The items are returned in the order they were stored; a null list means the group
             * was never given items, which is different from an empty group.
             */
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

            public static class FormListBean implements MultiItemEntity {
                /**
                 * These int codes are the values getItemType can return, so that a multi-item
                 * adapter can choose a row layout. They are constants only, and no code here maps
                 * item_type onto them.
                 */
                public static final int Item_Type0 = 0;//默认
                public static final int Item_Type1 = 1;//标题
                public static final int Item_Type2 = 2;//单选
                public static final int Item_Type3 = 3;//多选
                public static final int Item_Type4 = 4;//图片
                public static final int Item_Type5 = 5;//说明
                public static final int Item_Type6 = 6;//带图片的文本
                public static final int Item_Type7 = 7; //时间类型
                /**
                 * itemType is the int view type handed to the adapter and is independent of the
                 * String item_type. A new item has itemType 0, equal to Item_Type0, until
                 * setItemType is called; for example, setItemType(Item_Type3) makes getItemType
                 * return 3.
                 */
                private int itemType;
                private String item_id;
                private String item_title;
                private String item_title_en;
                private String item_value;
                /**
                 * item_type stays the String it was set to; nothing in this class converts it to
                 * an int code or checks it against the Item_Type constants.
                 */
                private String item_type;
                private String remarks;
                /**
                 * is_required is a String rather than a boolean, so it has to be tested with
                 * equals against the expected text; a null value matches nothing.
                 */
                private String is_required;
                private String item_data;
                private String group_name;

                /**
                 * The adapter calls this for each item to pick its layout, and it returns the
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
