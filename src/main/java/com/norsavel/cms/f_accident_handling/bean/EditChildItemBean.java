package com.norsavel.cms.f_accident_handling.bean;

import java.util.List;

/**
 * The saved value of a G-type item, read by Gson from {"data": <item_value>}: one DataBean per
 * sub-form, each with its field values in item.
 */
public class EditChildItemBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public static class ItemBean {
            private String item_value;

            public String getItem_value() {
                return item_value;
            }

            public void setItem_value(String item_value) {
                this.item_value = item_value;
            }
        }
    }
}
