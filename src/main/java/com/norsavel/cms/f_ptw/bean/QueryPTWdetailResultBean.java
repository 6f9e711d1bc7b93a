/*
 * Carries the full record of one permit: an error number, two error texts and a result object. The
 * result holds the permit's scalar facts as strings, such as title, work content, dates and times,
 * place, type, project and next handler, and seven lists for blocks, documents, safety conditions,
 * staff, devices, checklists and step history. All of it is reached through getters; no class here
 * has a setter, so the fields stay as they were filled when the object was built.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of one permit's details (CMSC0403).
 */
public class QueryPTWdetailResultBean {
    /**
     * errno is an int, so a reply without it reads as 0; the two error texts stay null if never
     * set.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null when the reply has no result, so callers test it before reading any permit field.
     */
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String work_content;
        private String program_id;
        private String ptw_mode;
        /**
         * Hours arrive as a string, not a number, so any arithmetic on them needs a parse that can
         * fail on empty or non-numeric text.
         */
        private String total_working_hours;
        private String current_step;
        private String address;
        private String apply_contractor_id;
        private String pic;
        private String ptw_remark;
        /**
         * Dates and times come as four separate strings, start_date with start_time and end_date
         * with end_time; a screen showing one span has to join them itself.
         */
        private String start_date;
        private String end_date;
        private String apply_id;
        private String start_time;
        private String end_time;
        /**
         * Named values come as a pair, one plain field and one with the _en suffix, and the caller
         * picks one of the pair; the nested lists repeat this pattern except DeviceListBean.
         */
        private String type_name;
        private String type_name_en;
        private String program_name;
        private String type_id;
        private String root_proid;
        /**
         * next_user_name is a single string here, while CMSC0419 returns the next people as a list
         * of user names.
         */
        private String next_user_name;
        private String root_proname;
        /**
         * Any of the seven lists stays null, not empty, when it was never filled, so each loop
         * over them needs a null check.
         */
        private List<BlockListBean> block_list;
        private List<DocListBean> doc_list;
        private List<ConditionSetBean> condition_set;
        private List<StaffListBean> staff_list;
        private List<DeviceListBean> device_list;
        private List<CheckListBean> check_list;
        private List<DetailListBean> detail_list;

        public String getTitle() {
            return title;
        }

        public String getWork_content() {
            return work_content;
        }

        public String getProgram_id() {
            return program_id;
        }

        public String getPtw_mode() {
            return ptw_mode;
        }

        public String getTotal_working_hours() {
            return total_working_hours;
        }

        public String getCurrent_step() {
            return current_step;
        }

        public String getAddress() {
            return address;
        }

        public String getApply_contractor_id() {
            return apply_contractor_id;
        }

        public String getPic() {
            return pic;
        }

        public String getPtw_remark() {
            return ptw_remark;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }

        public String getProgram_name() {
            return program_name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getRoot_proid() {
            return root_proid;
        }

        public String getNext_user_name() {
            return next_user_name;
        }

        public String getRoot_proname() {
            return root_proname;
        }

        public List<BlockListBean> getBlock_list() {
            return block_list;
        }

        public List<DocListBean> getDoc_list() {
            return doc_list;
        }

        public List<ConditionSetBean> getCondition_set() {
            return condition_set;
        }

        public List<StaffListBean> getStaff_list() {
            return staff_list;
        }

        public List<DeviceListBean> getDevice_list() {
            return device_list;
        }

        public List<CheckListBean> getCheck_list() {
            return check_list;
        }

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        /**
         * One block and its secondary region, the same pair of keys QueryPTWListRequestBean
         * filters on.
         */
        public static class BlockListBean {
            private String block;
            private String secondary_region;

            public String getBlock() {
                return block;
            }

            public String getSecondary_region() {
                return secondary_region;
            }
        }

        /**
         * An attached document as four strings; doc_type is plain text, so deciding how to open
         * the file by its type is left to the caller.
         */
        public static class DocListBean {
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

        /**
         * One safety condition of the permit: its id, two names and the recorded answer in check,
         * kept as a string with no codes defined in this class.
         */
        public static class ConditionSetBean {
            private String id;
            private String name;
            private String name_en;
            private String check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getName_en() {
                return name_en;
            }

            public String getCheck() {
                return check;
            }
        }

        /**
         * A person named on the permit: user id, name, work number and a role name in two
         * languages.
         */
        public static class StaffListBean {
            private String user_id;
            private String user_name;
            private String work_no;
            private String role_name;
            private String role_name_en;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getWork_no() {
                return work_no;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getRole_name_en() {
                return role_name_en;
            }
        }

        /**
         * A device on the permit; its type names use the _ch and _en suffixes instead of the plain
         * and _en pair used elsewhere in this reply.
         */
        public static class DeviceListBean {
            private String device_type_ch;
            private String device_type_en;
            private String type_no;
            private String device_id;
            private String device_name;

            public String getDevice_type_ch() {
                return device_type_ch;
            }

            public String getDevice_type_en() {
                return device_type_en;
            }

            public String getType_no() {
                return type_no;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getDevice_name() {
                return device_name;
            }
        }

        /**
         * A checklist linked to the permit, identified by check_id, with its apply time,
         * contractor, type and a device name.
         */
        public static class CheckListBean {
            private String apply_time;
            private String check_id;
            private String contractor_id;
            private String contractor_name;
            private String type_id;
            private String type_name;
            private String type_name_en;
            private String device_name;

            public String getApply_time() {
                return apply_time;
            }

            public String getCheck_id() {
                return check_id;
            }

            public String getContractor_id() {
                return contractor_id;
            }

            public String getContractor_name() {
                return contractor_name;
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

            public String getDevice_name() {
                return device_name;
            }
        }

        /**
         * One entry of the permit's step history: the step, who dealt with it and when, status,
         * role, contractor, and a remark, picture, address and check_list text.
         */
        public static class DetailListBean {
            /**
             * step is text, so sorting entries by it as strings puts "10" before "2"; numeric
             * order needs a parse.
             */
            private String step;
            private String user_name;
            private String deal_user_id;
            private String deal_time;
            private String status;
            private String ptw_role;
            /**
             * deal_type and status are both free strings; this class fixes no set of values for
             * either.
             */
            private String deal_type;
            private String role_name;
            private String role_name_en;
            private String contractor_name;
            private String remark;
            private String pic;
            private String address;
            /**
             * A single string, unlike the CheckListBean list one level up; the two share a name
             * but not a type.
             */
            private String check_list;

            public String getStep() {
                return step;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getDeal_user_id() {
                return deal_user_id;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public String getStatus() {
                return status;
            }

            public String getPtw_role() {
                return ptw_role;
            }

            public String getDeal_type() {
                return deal_type;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getRole_name_en() {
                return role_name_en;
            }

            public String getContractor_name() {
                return contractor_name;
            }

            public String getRemark() {
                return remark;
            }

            public String getPic() {
                return pic;
            }

            public String getAddress() {
                return address;
            }

            public String getCheck_list() {
                return check_list;
            }
        }
    }
}
