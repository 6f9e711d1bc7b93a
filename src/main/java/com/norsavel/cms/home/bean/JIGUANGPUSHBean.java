package com.norsavel.cms.home.bean;

import java.io.Serializable;

/**
 * Whether the push-notice consent dialog was accepted. Kept in prefs "jiguangpush_show".
 */
public class JIGUANGPUSHBean implements Serializable {
    private boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }
}
