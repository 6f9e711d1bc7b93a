/*
 * Holds an error number and one result object pairing a list of overlapping permit records with a
 * type_info summary. Each record keeps its id, start and end time, contractor and a type name in
 * two languages, all as strings.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the other permits at the same place and time (CMSC0418): the records, and in type_info
 * how many of them are of another permit type.
 */
public class QueryPTWTypeRecordListResultBean {
    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;
        /**
         * A nested object, not a number: reading the count goes through getType_info, which is
         * null if the reply had no type_info.
         */
        private TypeInfoBean type_info;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public TypeInfoBean getType_info() {
            return type_info;
        }

        public static class RecordsBean {
            private String apply_id;
            private String start_time;
            private String end_time;
            private String apply_contractor_name;
            private String type_name;
            private String type_name_en;

            public String getApply_id() {
                return apply_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getApply_contractor_name() {
                return apply_contractor_name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getType_name_en() {
                return type_name_en;
            }
        }

        public static class TypeInfoBean {
            /**
             * An int, so a missing count reads as 0, the same as no record of another type.
             */
            private int diff_cnt;

            public int getDiff_cnt() {
                return diff_cnt;
            }
        }
    }
}
