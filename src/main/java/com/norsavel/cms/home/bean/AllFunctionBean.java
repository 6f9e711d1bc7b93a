/*
 * Groups function entries under a name: the outer bean holds the group name and a list of child
 * entries, and each child holds an int icon id, an int name id and a message string. Both types
 * implement Serializable, so a whole group can be serialized as long as the List object stored in
 * child_list is itself serializable.
 */
package com.norsavel.cms.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description : 记录全部功能项
 */
public class AllFunctionBean implements Serializable {
    /**
     * group_name :
     * child_list : [{"function_icon":"","fuction_name":"","fuction_msg":""}]
     */

    private String group_name;
    /**
     * Stays null until setChild_list is called; in that case toString prints "child_list=null"
     * rather than failing.
     */
    private List<AllFunctionChildBean> child_list;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<AllFunctionChildBean> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<AllFunctionChildBean> child_list) {
        this.child_list = child_list;
    }

    @Override
    public String toString() {
        return "AllFunctionBean{" +
                "group_name=" + group_name +
                ", child_list=" + child_list +
                '}';
    }

    /**
     * Each child is one function entry; its two ids are ints, so an entry that was never set reads
     * 0 for both.
     */
    public static class AllFunctionChildBean implements Serializable{
        /**
         * function_icon :
         * fuction_name :
         * fuction_msg :
         */

        private int function_icon;
        /**
         * The name is held as a numeric id, not as text, even though the key sample above shows an
         * empty string for it.
         */
        private int fuction_name;
        private String fuction_msg;

        /**
         * 图标id
         */
        public int getFunction_icon() {
            return function_icon;
        }

        public void setFunction_icon(int function_icon) {
            this.function_icon = function_icon;
        }

        /**
         * 名称id
         */
        public int getFuction_name() {
            return fuction_name;
        }

        public void setFuction_name(int fuction_name) {
            this.fuction_name = fuction_name;
        }

        public String getFuction_msg() {
            return fuction_msg;
        }

        public void setFuction_msg(String fuction_msg) {
            this.fuction_msg = fuction_msg;
        }

        @Override
        public String toString() {
            // Only fuction_msg is wrapped in quotes here; the two int ids print bare.
            return "AllFunctionChildBean{" +
                    "function_icon=" + function_icon +
                    ", fuction_name=" + fuction_name +
                    ", fuction_msg='" + fuction_msg + '\'' +
                    '}';
        }
    }
}
