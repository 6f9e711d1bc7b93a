/*
 * Holds one message string for a statistics result.
 */
package com.norsavel.cms.f_statistics.bean;

public class StatisticsTBMResultBean {

    public String msg;
}
