/*
 * Carries the signed-in user's reply: an int status code, two message strings and a list of user
 * rows. Each row holds the user's phone, role, contractor, team, face and signature values, all as
 * Strings, stored and returned through plain accessors and null until set.
 */
package com.norsavel.cms.home.bean;

import java.util.List;

/**
 * CMSC0003 reply: the signed-in user (result[0]).
 */
public class QueryUserInfoResultBean {
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * Null until setResult runs and possibly empty; a reader taking the first row should check
     * both before calling get(0), which throws IndexOutOfBoundsException on an empty list.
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

    public static class ResultBean {
        /**
         * phone is stored as a String, so leading zeros and symbols are kept as given.
         */
        private String phone;
        /**
         * role_id has a getter but no setter, so within this class it can only be read.
         */
        private String role_id;
        private String contractor_type;
        private String contractor_name;
        private String user_id;
        private String team_name;
        private String user_name;
        /**
         * team_name_en and role_name_en sit beside team_name and role_name as separate fields;
         * setting one of a pair leaves the other unchanged.
         */
        private String team_name_en;
        /**
         * face_id has a getter but no setter, while face_img has both.
         */
        private String face_id;
        private String face_img;
        private String role_name;
        private String role_name_en;
        /**
         * contractor_id, contractor_type and contractor_name are three independent fields; nothing
         * here keeps them consistent with each other.
         */
        private String contractor_id;
        /**
         * signature_path is a plain String with no check that it names a real file or path.
         */
        private String signature_path;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getContractor_type() {
            return contractor_type;
        }

        public void setContractor_type(String contractor_type) {
            this.contractor_type = contractor_type;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTeam_name_en() {
            return team_name_en;
        }

        public void setTeam_name_en(String team_name_en) {
            this.team_name_en = team_name_en;
        }

        public String getFace_id() {
            return face_id;
        }

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getRole_name_en() {
            return role_name_en;
        }

        public void setRole_name_en(String role_name_en) {
            this.role_name_en = role_name_en;
        }

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
        }

        public String getSignature_path() {
            return signature_path;
        }

        public void setSignature_path(String signature_path) {
            this.signature_path = signature_path;
        }
    }
}
