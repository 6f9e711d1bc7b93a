package com.norsavel.cms.f_statistics.bean;

import com.google.gson.JsonElement;

/**
 * Reply of one module's statistics (CMSC9003). Java reads only errno (0 ok, 5 date interval too
 * long); the whole bean is serialized again and handed to the page CMS.html, so result (which holds
 * statistics_list) is kept as the JSON the server sent.
 */
public class StatisticsHavePersonResultBean {

    private int errno;
    private String errstr;
    private String errstr_cn;
    private JsonElement result;

    public int getErrno() {
        return errno;
    }
}
