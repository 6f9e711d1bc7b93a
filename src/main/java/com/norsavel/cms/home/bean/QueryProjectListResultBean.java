/*
 * Models a project-list response as an int errno, two error strings and a list of ResultBean
 * items, with one item per program and its contractor. Each item also carries an is_select string,
 * so a list shown to the user can mark the chosen entry on the same objects it received. The outer
 * toString prints the list, which calls each item's toString in turn.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * description : 返回程序列表
 */
public class QueryProjectListResultBean  {

    /**
     * errno : 0
     * result : [{"program_name":"","contractor_name":"","root_proid":0,"contractor_type":"E"}]
     * errstr:""
     * errstr_cn:""
     */

    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null when no list was set, which is different from an empty list; code that loops over
     * getResult() has to handle both cases.
     */
    private List<ResultBean> result;


    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public void setErrstr_cn(String errstr_cn) {
        this.errstr_cn = errstr_cn;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "QueryProjectListResultBean{" +
                "errno=" + errno +
                ", errstr='" + errstr + '\'' +
                ", errstr_cn='" + errstr_cn + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * The key sample above lists only five keys. The class also carries create_time, is_select,
     * contractor_id, program_id, app_id and app_modules, which stay null, or 0 for the int, when
     * they are absent.
     */
    public static class ResultBean {
        /**
         * program_name :
         * contractor_name :
         * root_proid :
         * contractor_type : E
         * is_lite :1
         */

        private String program_name;
        private String contractor_name;
        private String create_time;
        /**
         * An int, so a missing value and the sample's 0 cannot be told apart.
         */
        private int root_proid;
        /**
         * A single-letter code ("E" in the sample) kept as a string; no set of allowed values is
         * enforced here.
         */
        private String contractor_type;
        private String is_select; //是否被选中
        /**
         * contractor_id is an int while program_id and app_id are strings, so the ids of one item
         * have mixed types and must be compared accordingly.
         */
        private int contractor_id;
        private String program_id;
        private String app_id;//项目对应的id
        /**
         * app_modules is kept as a single string; nothing here splits it into separate modules.
         */
        private String app_modules;
        /**
         * is_lite is a string ("1" in the sample key comment), so checks on it compare text rather
         * than test a boolean.
         */
        private String is_lite; // 是否为lite

        public String getIs_lite() {
            return is_lite;
        }

        public void setIs_lite(String is_lite) {
            this.is_lite = is_lite;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_modules() {
            return app_modules;
        }

        public void setApp_modules(String app_modules) {
            this.app_modules = app_modules;
        }

        public String getProgram_name() {
            return program_name;
        }

        public void setProgram_name(String program_name) {
            this.program_name = program_name;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public int getRoot_proid() {
            return root_proid;
        }

        public void setRoot_proid(int root_proid) {
            this.root_proid = root_proid;
        }

        public String getContractor_type() {
            return contractor_type;
        }

        public void setContractor_type(String contractor_type) {
            this.contractor_type = contractor_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public int getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(int contractor_id) {
            this.contractor_id = contractor_id;
        }

        /**
         * 是否被选中
         */
        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }


        @Override
        public String toString() {
            // Leaves out app_id, app_modules and is_lite, so these three never appear in logged
            // items. program_id is printed without quotes even though it is a string.
            return "ResultBean{" +
                    "program_name='" + program_name + '\'' +
                    ", contractor_name='" + contractor_name + '\'' +
                    ", root_proid=" + root_proid +
                    ", contractor_type='" + contractor_type + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", program_id=" + program_id +
                    ", contractor_id=" + contractor_id +
                    ", is_select='" + is_select + '\'' +
                    '}';
        }
    }
}
