package com.norsavel.cms.f_statistics.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the statistics summary (CMSC9002): one row per module type code ("01".."08") with its total.
 */
public class StatisticsListResultBean {

    private int errno;
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("type")
        private String typeX;
        private String totle;

        public String getTypeX() {
            return typeX;
        }

        public String getTotle() {
            return totle;
        }
    }
}
