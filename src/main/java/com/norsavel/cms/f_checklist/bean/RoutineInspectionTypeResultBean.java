/*
 * Two-level reply: each group carries a display name in two forms and a list of checklist types.
 * Each type adds device_type beside its id and names. There are getters only, so the whole
 * structure is filled from the reply by reflection.
 */
package com.norsavel.cms.f_checklist.bean;

import java.util.List;

/**
 * Reply of the checklist types (CMSC0909): groups (name, name_en), each with its types.
 */
public class RoutineInspectionTypeResultBean {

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

    public static class ResultBean {

        private String name;
        private String name_en;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String type_id;
            private String type_name;
            private String type_name_en;
            /**
             * Kept as text from the reply; RoutineInspectionRoutineCheckTypeRequestBean carries a
             * field with the same name.
             */
            private String device_type;

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getType_name_en() {
                return type_name_en;
            }

            public String getDevice_type() {
                return device_type;
            }
        }
    }
}
