package com.norsavel.cms.f_ptw.bean;

import java.io.Serializable;

/**
 * Entry type of PtwBean.ptw_user_list. No member of it is read; it is Serializable because
 * PtwBean, which holds the list, is Serializable.
 */
public class PTWUserListBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
