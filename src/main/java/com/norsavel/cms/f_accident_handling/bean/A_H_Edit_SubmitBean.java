/*
 * Serializable pair of an item id and its string value, with plain accessors and no validation,
 * defaults or toString.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.io.Serializable;

public class A_H_Edit_SubmitBean implements Serializable {

    private String item_id;
    private String item_value;

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
