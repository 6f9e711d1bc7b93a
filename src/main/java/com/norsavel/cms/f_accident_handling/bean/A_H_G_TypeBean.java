/*
 * Describes one tile in the list of a G-type item; the adapter library reads getItemType() through
 * MultiItemEntity to choose the tile's layout. A new instance reads itemType 0, so it counts as a
 * filled sub-form until setItemType(1) is called for the add tile.
 */
package com.norsavel.cms.f_accident_handling.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One tile of a G-type item: itemType 0 is a filled sub-form (its fields in list_bean), 1 is the
 * "add" tile. The list adapter picks the row layout by itemType.
 */
public class A_H_G_TypeBean implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    private int itemType;
    private String item_id;
    private String item_title;
    private String item_title_en;
    private String item_value;
    /**
     * list_bean holds A_H_G_TypeItemBean, which is Serializable too, so a whole tile survives Java
     * serialization as long as the List stored here is a serializable implementation; it is null
     * for a tile that was never given fields.
     */
    private List<A_H_G_TypeItemBean> list_bean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_title_en() {
        return item_title_en;
    }

    public void setItem_title_en(String item_title_en) {
        this.item_title_en = item_title_en;
    }

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public List<A_H_G_TypeItemBean> getList_bean() {
        return list_bean;
    }

    public void setList_bean(List<A_H_G_TypeItemBean> list_bean) {
        this.list_bean = list_bean;
    }
}
