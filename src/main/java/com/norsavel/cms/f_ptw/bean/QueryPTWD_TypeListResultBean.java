/*
 * Carries one page of the D-type permit list: an error number, two error texts and a list of rows.
 * Each row keeps its permit fields as strings and implements MultiItemEntity, so a multi-item
 * adapter of that library calls getItemType to pick the row's layout. Only the two int fields,
 * all_ptw_page and itemType, have setters, so they can be set on each row after the reply is
 * built.
 */
package com.norsavel.cms.f_ptw.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Reply of a page of D-type permits (CMSC0432). The list screen sets each row's page and item type
 * (its row layout).
 */
public class QueryPTWD_TypeListResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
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

    public static class ResultBean implements MultiItemEntity {
        private String apply_id;
        private String ptw_mode;
        private String title;
        private String contractor_name;
        private String record_time;
        private String status_name;
        private String status_name_en;
        private String current_step;
        private String status;
        /**
         * The page this row belongs to, kept on the row itself; it stays 0 until setAll_ptw_page
         * is called.
         */
        private int all_ptw_page;
        /**
         * Returned by getItemType for the adapter; if it is left at 0, every row maps to the
         * layout registered for 0.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getPtw_mode() {
            return ptw_mode;
        }

        public String getTitle() {
            return title;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_name_en() {
            return status_name_en;
        }

        public String getCurrent_step() {
            return current_step;
        }

        public String getStatus() {
            return status;
        }

        public int getAll_ptw_page() {
            return all_ptw_page;
        }

        public void setAll_ptw_page(int all_ptw_page) {
            this.all_ptw_page = all_ptw_page;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
