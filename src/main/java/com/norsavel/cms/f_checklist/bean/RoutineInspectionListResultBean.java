/*
 * Read-only view of a list reply: the status fields and the rows. Rows expose setters for their
 * identity and name fields, but only getters for status, apply_user_id and block_list, so those
 * three keep whatever the reply filled in. BlockListBean is Serializable too, because a row can
 * only be serialized if its block list can be.
 */
package com.norsavel.cms.f_checklist.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the checklist list (CMSC0914): errno (0 ok, 2 token expired, 7 no data), errstr,
 * errstr_cn and the rows. A row is also kept inside the stored PTW application, so it is Serializable.
 */
public class RoutineInspectionListResultBean {

    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null unless the reply filled it; there is no setter, so callers cannot replace it.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Every field type of a row must stay Serializable for the row to be written out inside the
     * stored application. A field of a non-serializable type would make Java serialization throw
     * when the row is stored.
     */
    public static class ResultBean implements Serializable {

        private String check_id;
        private String type_id;
        private String type_name;
        private String type_name_en;
        private String apply_time;
        private String contractor_id;
        private String contractor_name;
        private String device_name;
        /**
         * Text from the reply with no setter, so a row's status cannot be changed locally.
         */
        private String status;
        private String apply_user_id;
        private List<BlockListBean> block_list;

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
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

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getStatus() {
            return status;
        }

        public String getApply_user_id() {
            return apply_user_id;
        }

        public List<BlockListBean> getBlock_list() {
            return block_list;
        }

        public static class BlockListBean implements Serializable {

            /**
             * Only the block name is kept; the submit side's BlockListBean also carries
             * secondary_region, which this read-side type drops.
             */
            private String block;

            public String getBlock() {
                return block;
            }
        }
    }
}
