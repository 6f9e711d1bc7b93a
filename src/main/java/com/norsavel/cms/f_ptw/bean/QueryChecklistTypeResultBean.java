package com.norsavel.cms.f_ptw.bean;

/**
 * Reply of the checklist types of a module (CMSC0910): the same shape as QueryTypeResultBean.
 */
public class QueryChecklistTypeResultBean extends QueryTypeResultBean {
}
