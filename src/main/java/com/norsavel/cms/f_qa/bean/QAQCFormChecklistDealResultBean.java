/*
 * Models the response for handling one checklist form: an envelope with errno, errstr and
 * errstr_cn around a ResultBean that holds the form record, a ButtonBean of int action flags,
 * grouped form items in form_data, and a detail list of handling entries. Every class here
 * implements Serializable, so a whole response can go through Java serialization, as long as the
 * concrete list objects it holds are serializable too. FormListBean also implements
 * MultiItemEntity, and its getItemType returns whatever setItemType stored, drawing on a larger
 * set of codes than the other form beans, including two-digit ones. Items carry their own status
 * fields next to the record's status.
 */
package com.norsavel.cms.f_qa.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class QAQCFormChecklistDealResultBean implements Serializable {

    /**
     * errno reads 0 and result reads null until they are set, so callers have to check result for
     * null before walking into form_data, detail or button.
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
     * One form record. data_id is an int here while DetailBean's data_id is a String, so matching
     * a detail entry to its record needs a conversion; for example, Integer.toString(data_id)
     * turns 42 into the text 42 for an equals check.
     */
    public static class ResultBean implements Serializable {

        private int data_id;
        private String type_name;
        private String type_name_en;
        private String form_id;
        private String type_id;
        private String check_id;
        /**
         * button is null until set, so getButton().getApprove() throws a NullPointerException on a
         * record whose button was never filled in.
         */
        private ButtonBean button;
        private String form_title;
        /**
         * The record's status is a String kept apart from the status and item_status fields on
         * each FormListBean; nothing in this class derives one from the others.
         */
        private String status;
        private String project_id;
        private String record_time;
        /**
         * form_data and detail keep the lists passed to their setters, not copies. Serialization
         * succeeds only if those list implementations and their elements are Serializable, as
         * ArrayList is.
         */
        private List<FormDataBean> form_data;
        private List<DetailBean> detail;

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getForm_title() {
            return form_title;
        }

        public void setForm_title(String form_title) {
            this.form_title = form_title;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public void setType_name_en(String type_name_en) {
            this.type_name_en = type_name_en;
        }

        public String getForm_id() {
            return form_id;
        }

        public void setForm_id(String form_id) {
            this.form_id = form_id;
        }

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public List<FormDataBean> getForm_data() {
            return form_data;
        }

        public void setForm_data(List<FormDataBean> form_data) {
            this.form_data = form_data;
        }

        /**
         * Holds five independent int flags, each 0 until set. Nothing here makes them exclusive,
         * so a caller testing one flag cannot assume the others are 0.
         */
        public static class ButtonBean implements Serializable {

            private int approve;
            private int inspect;
            private int submit;
            private int re_inspect;
            private int re_submit;

            public int getApprove() {
                return approve;
            }

            public void setApprove(int approve) {
                this.approve = approve;
            }

            public int getInspect() {
                return inspect;
            }

            public void setInspect(int inspect) {
                this.inspect = inspect;
            }

            public int getSubmit() {
                return submit;
            }

            public void setSubmit(int submit) {
                this.submit = submit;
            }

            public int getRe_inspect() {
                return re_inspect;
            }

            public void setRe_inspect(int re_inspect) {
                this.re_inspect = re_inspect;
            }

            public int getRe_submit() {
                return re_submit;
            }

            public void setRe_submit(int re_submit) {
                this.re_submit = re_submit;
            }

            @Override
            public String toString() {
                // toString prints re_inspect before submit, which is not the order the fields are
                // declared, so read its output by name, not by position.
                return "ButtonBean{" +
                        "approve=" + approve +
                        ", inspect=" + inspect +
                        ", re_inspect=" + re_inspect +
                        ", submit=" + submit +
                        ", re_submit=" + re_submit +
                        '}';
            }
        }

        //表单详情的布局文件
        public static class FormDataBean implements Serializable {
            /**
             * group_name names this group of items. Each FormListBean carries its own group_name,
             * and nothing here keeps the two in step.
             */
            private String group_name;
            /**
             * The items are returned in the stored order; a null list, meaning the list was never
             * set, is distinct from an empty one, and code that loops over it must check for null
             * first.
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

            /**
             * Each item is both an adapter entry, through MultiItemEntity, and Serializable, so it
             * can be handed on along with the rest of the form.
             */
            public static class FormListBean implements MultiItemEntity, Serializable {
                /**
                 * The single-digit codes 0 to 8 are the basic view types. They share names with
                 * the constants in the other FormListBean classes but not their full set of
                 * values, so items of this class should be typed with this class's constants.
                 */
                public static final int Item_Type0 = 0;//默认
                public static final int Item_Type1 = 1;//标题
                public static final int Item_Type2 = 2;//单选
                public static final int Item_Type3 = 3;//多选
                public static final int Item_Type4 = 4;//时间type
                public static final int Item_Type5 = 5;//说明
                public static final int Item_Type6 = 6;//注释type
                public static final int Item_Type7 = 7;//加水印图片类型
                public static final int Item_Type8 = 8;//图片
                /**
                 * In each two-digit constant the digits of the name give its value, first digit
                 * times ten plus the second: Item_Type3_2 is 32 and Item_Type4_0 is 40. No code
                 * here assigns any of these codes on its own.
                 */
                public static final int Item_Type1_0 = 10;
                public static final int Item_Type1_1 = 11;
                public static final int Item_Type2_0 = 20;
                public static final int Item_Type2_1 = 21;
                public static final int Item_Type2_2 = 22;
                public static final int Item_Type3_0 = 30;
                public static final int Item_Type3_1 = 31;
                public static final int Item_Type3_2 = 32;
                public static final int Item_Type4_0 = 40;
                public static final int Item_Type4_1 = 41;
                public static final int Item_Type4_2 = 42;
                /**
                 * itemType starts at 0, equal to Item_Type0, until setItemType is called, and it
                 * is separate from the String item_type; nothing here converts between the two.
                 */
                private int itemType;
                private String item_id;
                private String item_title;
                private String item_title_en;
                /**
                 * item_value is stored as plain text, whatever the item's type; this class does
                 * not parse or check it.
                 */
                private String item_value;
                private String item_type;
                private String remarks;
                private String is_required;
                private String item_data;
                private String group_name;

                /**
                 * Both status fields are Strings, so they have to be compared with equals rather
                 * than ==, since == on Strings compares references and can be false for equal
                 * text.
                 */
                private String status;//0待检 1通过 2不通过(待整改)
                private String item_status;//单个条目的 状态 0待检 1通过 2不通过(待整改)

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getItem_status() {
                    return item_status;
                }

                public void setItem_status(String item_status) {
                    this.item_status = item_status;
                }

                /**
                 * Returns the stored code unchanged so the adapter can pick the row layout.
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

        //表单holder详情的布局文件
        public static class DetailBean implements Serializable {
            /**
             * One entry of the detail list, pairing a user and a role with deal_type, remark,
             * pictures and times. Every field is a String except step.
             */
            private String deal_times;
            /**
             * data_id is a String here but an int on ResultBean, so comparing the two needs a
             * conversion in one direction or the other.
             */
            private String data_id;
            private String form_title;
            /**
             * step is an int and can be compared numerically. deal_times and record_time are
             * Strings, so sorting by them orders them as text, character by character.
             */
            private int step;
            private String user_name;
            private String deal_type;
            private String remark;
            private String role_name;
            /**
             * role_name_en sits next to role_name, but neither falls back to the other in this
             * class, so an unset English name stays null.
             */
            private String role_name_en;
            /**
             * pic and face_img are plain Strings; this class neither checks nor loads whatever
             * they point to.
             */
            private String pic;
            private String contractor_name;
            private String user_id;
            private String record_time;
            private String face_img;

            public String getDeal_times() {
                return deal_times;
            }

            public void setDeal_times(String deal_times) {
                this.deal_times = deal_times;
            }

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }

            public String getForm_title() {
                return form_title;
            }

            public void setForm_title(String form_title) {
                this.form_title = form_title;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getDeal_type() {
                return deal_type;
            }

            public void setDeal_type(String deal_type) {
                this.deal_type = deal_type;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getContractor_name() {
                return contractor_name;
            }

            public void setContractor_name(String contractor_name) {
                this.contractor_name = contractor_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getRecord_time() {
                return record_time;
            }

            public void setRecord_time(String record_time) {
                this.record_time = record_time;
            }

            public String getRole_name_en() {
                return role_name_en;
            }

            public void setRole_name_en(String role_name_en) {
                this.role_name_en = role_name_en;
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
