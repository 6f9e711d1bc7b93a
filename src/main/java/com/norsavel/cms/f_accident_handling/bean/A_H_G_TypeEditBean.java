/*
 * Models a three-level Serializable tree: the outer object pairs an item_id with a list of child
 * objects, each child holds a list of leaf id/value pairs, and each leaf carries two strings.
 * Every toString concatenates its list fields, and List.toString calls the elements' toString, so
 * printing the outer object prints the whole nested tree.
 */
package com.norsavel.cms.f_accident_handling.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑项数据
 */
public class A_H_G_TypeEditBean implements Serializable {

    private String item_id;
    /**
     * Unlike the flat id/value bean, item_value here is a list of child groups. It stays null
     * until set, and toString then prints "item_value=null".
     */
    private List<A_H_G_TypeEditChildBean> item_value;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public List<A_H_G_TypeEditChildBean> getItem_value() {
        return item_value;
    }

    public void setItem_value(List<A_H_G_TypeEditChildBean> item_value) {
        this.item_value = item_value;
    }

    @Override
    public String toString() {
        return "A_H_G_TypeEditBean{" +
                "item_id='" + item_id + '\'' +
                ", item_value=" + item_value +
                '}';
    }

    /**
     * Static nested, so instances can be created and deserialized without an outer instance. It
     * implements Serializable because Java serialization of the outer object fails if any
     * reachable object in the tree is not serializable.
     */
    public static class A_H_G_TypeEditChildBean implements Serializable {

        private List<A_H_G_TypeEditChildBean_3> item;

        public List<A_H_G_TypeEditChildBean_3> getItem() {
            return item;
        }

        public void setItem(List<A_H_G_TypeEditChildBean_3> item) {
            this.item = item;
        }

        @Override
        public String toString() {
            return "A_H_G_TypeEditChildBean{" +
                    "item=" + item +
                    '}';
        }

        /**
         * Leaf level of the tree: a single id/value string pair, with no further nesting.
         */
        public static class A_H_G_TypeEditChildBean_3 implements Serializable {

            private String item_id;
            private String item_value;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_value() {
                return item_value;
            }

            public void setItem_value(String item_value) {
                this.item_value = item_value;
            }

            @Override
            public String toString() {
                return "A_H_G_TypeEditChildBean_3{" +
                        "item_id='" + item_id + '\'' +
                        ", item_value='" + item_value + '\'' +
                        '}';
            }
        }
    }
}
