package com.norsavel.cms.f_ptw.bean;

/**
 * Request of the permit type list (CMSC0406) on the filter screens: the same keys as
 * QueryTypeRequestBean.
 */
public class QueryPTWTypeRequestBean extends QueryTypeRequestBean {
}
