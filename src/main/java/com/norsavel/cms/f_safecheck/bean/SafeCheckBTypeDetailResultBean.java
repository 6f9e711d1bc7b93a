/*
 * Holds one safety check record plus its reply status. Only the nested ResultBean tree is
 * Serializable, so the outer errno and errstr stay behind when result is put into a Bundle. Every
 * member is read through getters only, so values come in by reflective mapping of the private
 * fields, and any key the server leaves out reads as null, or 0 for errno. Scalar values, times
 * and amounts included, are kept as raw strings, and nothing here parses or validates them.
 */
package com.norsavel.cms.f_safecheck.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the safety check detail (CMSC0603). The record (result) is handed to the copy screen
 * in a Bundle, so it and its nested types are Serializable.
 */
public class SafeCheckBTypeDetailResultBean {

    private int errno;
    /**
     * Unlike the type and findings replies, this reply's message field is errstr, not errstr_cn.
     */
    private String errstr;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * No class in this tree declares serialVersionUID, so Java derives one from each class's
     * shape. Adding, removing or retyping a field changes that id, and an instance serialized
     * before such a change then fails to read back with InvalidClassException.
     */
    public static class ResultBean implements Serializable {

        private String ins_mode;
        /**
         * This is the top-level reply text, separate from BtnBean.reply, which sits under btn with
         * the same key name.
         */
        private String reply;
        private String review_uid;
        private String review_name;
        private String apply_user_id;
        private String apply_user_name;
        private String apply_user_img;
        private String root_proid;
        private String root_proname;
        private String check_id;
        private String contractor_id;
        private String block;
        private String secondary_region;
        private String work_location;
        private String title;
        private String level_desc;
        private String type_id;
        private String type_name;
        private String type_name_en;
        private String findings_id;
        private String findings_name;
        private String findings_name_en;
        private String eshv_no;
        /**
         * The amount is kept as text, so a caller that needs a number must parse it and handle
         * null or non-numeric input itself.
         */
        private String violation_amount;
        /**
         * Three separate strings describe the level (safety_level, safety_level_cn,
         * safety_level_key), and nothing here keeps them consistent with each other.
         */
        private String safety_level;
        private String safety_level_cn;
        private String safety_level_key;
        /**
         * person_in_charge_id, _name and _img arrive as separate flat strings, not as a nested
         * object like the liable and team lists.
         */
        private String person_in_charge_id;
        private String person_in_charge_name;
        private String person_in_charge_img;
        /**
         * apply_time and stipulation_time are stored as sent, with no parsing or time zone
         * handling in this class.
         */
        private String apply_time;
        private String stipulation_time;
        /**
         * btn is a single object, not a list, so a reply without it leaves getBtn returning null.
         */
        private BtnBean btn;
        /**
         * List itself is not Serializable, so serializing the record works only if each concrete
         * list object placed in these fields is. A null list serializes as null.
         */
        private List<PersonLiableListBean> person_liable_list;
        private List<DeviceListBean> device_list;
        private List<DocListBean> doc_list;
        /**
         * safety_team and person_liable_list hold entries of the same shape but use separate
         * classes, so a field added to one does not appear in the other.
         */
        private List<SafetyTeamBean> safety_team;
        /**
         * detail keeps its rows in the order they were received, and nothing here sorts them by
         * record_time.
         */
        private List<DetailBean> detail;

        public String getIns_mode() {
            return ins_mode;
        }

        public String getReply() {
            return reply;
        }

        public String getReview_uid() {
            return review_uid;
        }

        public String getReview_name() {
            return review_name;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public String getApply_user_name() {
            return apply_user_name;
        }

        public String getApply_user_img() {
            return apply_user_img;
        }

        public String getRoot_proid() {
            return root_proid;
        }

        public String getRoot_proname() {
            return root_proname;
        }

        public String getCheck_id() {
            return check_id;
        }

        public String getContractor_id() {
            return contractor_id;
        }

        public String getBlock() {
            return block;
        }

        public String getSecondary_region() {
            return secondary_region;
        }

        public String getWork_location() {
            return work_location;
        }

        public String getTitle() {
            return title;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public String getFindings_id() {
            return findings_id;
        }

        public String getFindings_name() {
            return findings_name;
        }

        public String getFindings_name_en() {
            return findings_name_en;
        }

        public String getEshv_no() {
            return eshv_no;
        }

        public String getViolation_amount() {
            return violation_amount;
        }

        public String getSafety_level() {
            return safety_level;
        }

        public String getSafety_level_cn() {
            return safety_level_cn;
        }

        public String getSafety_level_key() {
            return safety_level_key;
        }

        public String getPerson_in_charge_id() {
            return person_in_charge_id;
        }

        public String getPerson_in_charge_name() {
            return person_in_charge_name;
        }

        public String getPerson_in_charge_img() {
            return person_in_charge_img;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStipulation_time() {
            return stipulation_time;
        }

        public BtnBean getBtn() {
            return btn;
        }

        public List<PersonLiableListBean> getPerson_liable_list() {
            return person_liable_list;
        }

        public List<DeviceListBean> getDevice_list() {
            return device_list;
        }

        public List<DocListBean> getDoc_list() {
            return doc_list;
        }

        public List<SafetyTeamBean> getSafety_team() {
            return safety_team;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * Holds three action keys, reply, inspect and close, each kept as a raw string;
         * interpreting them is left to the caller.
         */
        public static class BtnBean implements Serializable {

            private String reply;
            private String inspect;
            private String close;

            public String getReply() {
                return reply;
            }

            public String getInspect() {
                return inspect;
            }

            public String getClose() {
                return close;
            }
        }

        public static class PersonLiableListBean implements Serializable {

            private String user_id;
            private String user_name;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }

        public static class DeviceListBean implements Serializable {

            private String device_id;
            private String device_name;

            public String getDevice_id() {
                return device_id;
            }

            public String getDevice_name() {
                return device_name;
            }
        }

        /**
         * doc_path and doc_type are passed through as strings, and nothing here resolves the path
         * or checks the type.
         */
        public static class DocListBean implements Serializable {

            private String doc_id;
            private String doc_name;
            private String doc_path;
            private String doc_type;

            public String getDoc_id() {
                return doc_id;
            }

            public String getDoc_name() {
                return doc_name;
            }

            public String getDoc_path() {
                return doc_path;
            }

            public String getDoc_type() {
                return doc_type;
            }
        }

        public static class SafetyTeamBean implements Serializable {

            private String user_id;
            private String user_name;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }

        /**
         * Each row pairs record_time and deal_type with the acting user_name and role names in two
         * variants. description and pic stay raw strings, so pic is neither split nor resolved
         * here.
         */
        public static class DetailBean implements Serializable {

            private String deal_type;
            private String record_time;
            private String role_name;
            private String role_name_en;
            private String description;
            private String pic;
            private String user_name;

            public String getDeal_type() {
                return deal_type;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getRole_name_en() {
                return role_name_en;
            }

            public String getDescription() {
                return description;
            }

            public String getPic() {
                return pic;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
