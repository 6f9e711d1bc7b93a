/*
 * Models the form detail reply: errno, errstr, errstr_cn and a single ResultBean with the form's
 * keys, texts and five nested parts. ResultBean carries a ButtonBean of two int switches and lists
 * of ModelListBean, ChecklistBean, DetailBean and DocBean entries. Callers reach each part through
 * getResult() and then its own getter. Gson fills the fields directly, so a key missing from the
 * JSON leaves null for objects and strings and 0 for ints. Only ModelListBean maps JSON keys to
 * other Java names, through @SerializedName.
 */
package com.norsavel.cms.f_qa.bean;

import com.google.gson.annotations.SerializedName;
import com.norsavel.cms.interfaces.model.DocBean;

import java.util.List;

/**
 * Reply of the QA/QC form detail (CMSC1103), filled by Gson.
 */
public class QAQCFormDetailsResultBean {
    /**
     * Primitive int, so a reply without errno reads 0.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * A single object, not a list as in the list reply. It is null when the reply has no result
     * key, so getResult() needs a null check before its getters are called.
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

    /**
     * drawing_pic holds the picture paths joined with "|".
     */
    public static class ResultBean {
        private String check_id;
        private String project_id;
        /**
         * project_name sits beside project_id as separate text; setting one does not change the
         * other.
         */
        private String project_name;
        private String title;
        private String remark;
        private String block;
        private String secondary_region;
        /**
         * clt_type is kept as text with no fixed set of values in this class.
         */
        private String clt_type;
        /**
         * String.split takes a regular expression. "a.jpg|b.jpg".split("|") gives single
         * characters, while split("\\|") gives a.jpg and b.jpg.
         */
        private String drawing_pic;
        /**
         * Null when the reply has no button key, so calling getAdd() through it without a check
         * throws NullPointerException.
         */
        private ButtonBean button;
        /**
         * Each of the four lists below is null when its key is absent and empty when the reply
         * sends []. The getters return the stored reference, so changes made through them change
         * this bean.
         */
        private List<ModelListBean> model_list;
        private List<ChecklistBean> checklist;
        private List<DetailBean> detail;
        private List<DocBean> doc_list;

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * remark has a getter but no setter beside it, so outside code only reads it while Gson
         * writes the field directly.
         */
        public String getRemark() {
            return remark;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getSecondary_region() {
            return secondary_region;
        }

        public void setSecondary_region(String secondary_region) {
            this.secondary_region = secondary_region;
        }

        public String getClt_type() {
            return clt_type;
        }

        public void setClt_type(String clt_type) {
            this.clt_type = clt_type;
        }

        public String getDrawing_pic() {
            return drawing_pic;
        }

        public void setDrawing_pic(String drawing_pic) {
            this.drawing_pic = drawing_pic;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        /**
         * Returns the stored list itself, so sorting or filtering it in place changes what later
         * callers see.
         */
        public List<ModelListBean> getModel_list() {
            return model_list;
        }

        public void setModel_list(List<ModelListBean> model_list) {
            this.model_list = model_list;
        }

        public List<ChecklistBean> getChecklist() {
            return checklist;
        }

        public void setChecklist(List<ChecklistBean> checklist) {
            this.checklist = checklist;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * doc_list holds DocBean entries from the shared model package, the same type the edit
         * request sends.
         */
        public List<DocBean> getDoc_list() {
            return doc_list;
        }

        public void setDoc_list(List<DocBean> doc_list) {
            this.doc_list = doc_list;
        }

        /**
         * 1 shows the add-checklist icon / the close section.
         */
        public static class ButtonBean {
            /**
             * Primitive int: a reply without the add or approve key leaves 0, so an absent key
             * reads the same as an explicit 0.
             */
            private int add;
            private int approve;

            public int getAdd() {
                return add;
            }

            public void setAdd(int add) {
                this.add = add;
            }

            public int getApprove() {
                return approve;
            }

            public void setApprove(int approve) {
                this.approve = approve;
            }
        }

        /**
         * A model of the form, with the keys the form was created with (see BIMAXModelEntryBean).
         */
        public static class ModelListBean {
            private String model_id;
            private String model_file;
            private String download_url;
            @SerializedName("Category")
            private String category;
            @SerializedName("System")
            private String system;
            @SerializedName("Floor")
            private String floor;
            /**
             * The JSON keys GUID and ID map to guid and id. These are distinct from model_id,
             * which keeps its lowercase key because it has no annotation; all three are
             * independent strings.
             */
            @SerializedName("GUID")
            private String guid;
            @SerializedName("ID")
            private String id;
            @SerializedName("Name")
            private String name;

            public String getModel_id() {
                return model_id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public String getModel_file() {
                return model_file;
            }

            public void setModel_file(String model_file) {
                this.model_file = model_file;
            }

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSystem() {
                return system;
            }

            public void setSystem(String system) {
                this.system = system;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getGuid() {
                return guid;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A checklist of the form; data_id is empty until it has been submitted.
         */
        public static class ChecklistBean {
            private String data_id;
            private String form_title;
            /**
             * status and is_delete are strings, so checks on them compare text with equals rather
             * than numbers or booleans.
             */
            private String status;
            private String is_delete;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * One step of the form's history. pic holds paths joined with "|".
         */
        public static class DetailBean {
            /**
             * record_time is text as sent; nothing here parses or orders the history steps.
             */
            private String record_time;
            private String user_name;
            /**
             * role_name and role_name_en are independent strings; no code here chooses between
             * them.
             */
            private String role_name;
            private String role_name_en;
            /**
             * data_id and form_title are plain strings on the step; the class holds no link from a
             * step to a ChecklistBean entry.
             */
            private String data_id;
            private String form_title;
            /**
             * step, deal_type and deal_times are all strings, so deal_times reads as text, for
             * example "2", and needs Integer.parseInt before any arithmetic.
             */
            private String step;
            private String contractor_name;
            private String remark;
            private String pic;
            private String deal_type;
            private String deal_times;
            /**
             * face_img is one string, kept apart from the pic list of paths.
             */
            private String face_img;

            public String getRecord_time() {
                return record_time;
            }

            public void setRecord_time(String record_time) {
                this.record_time = record_time;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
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

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public String getContractor_name() {
                return contractor_name;
            }

            public void setContractor_name(String contractor_name) {
                this.contractor_name = contractor_name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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

            public String getDeal_times() {
                return deal_times;
            }

            public void setDeal_times(String deal_times) {
                this.deal_times = deal_times;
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
