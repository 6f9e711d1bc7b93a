package com.norsavel.cms.f_ra.bean;

import java.util.ArrayList;

/**
 * Reply of the RA work type query: result holds the work types (type_id, type_name, type_name_en).
 */
public class RAWorkTypeResultBean {

    private ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String type_id;
        private String type_name;
        private String type_name_en;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_name_en() {
            return type_name_en;
        }
    }
}
