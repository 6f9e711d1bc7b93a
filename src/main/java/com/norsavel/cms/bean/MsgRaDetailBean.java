/*
 * Holds one detail reference, set in the constructor and never replaced; the getter returns it as
 * it is.
 */
package com.norsavel.cms.bean;

import com.norsavel.cms.f_ra.bean.RaDetailBean;

/**
 * EventBus message carrying a loaded RA/SWP detail.
 */
public class MsgRaDetailBean {

    private final RaDetailBean raDetailBean;

    public MsgRaDetailBean(RaDetailBean raDetailBean) {
        this.raDetailBean = raDetailBean;
    }

    public RaDetailBean getRaDetailBean() {
        return raDetailBean;
    }
}
