/*
 * Holds a reply in three nested levels: result lists contractors (ResultBean), each contractor
 * lists its teams (ListBean), and each team lists its people (ListBeanX). Every field is plain
 * state with a getter and setter, so whatever fills the bean sets the outer object and then walks
 * down the lists; nothing here computes or checks a value. The top-level total and each
 * contractor's total are stored as given, and no code ties either of them to the sizes of the
 * lists.
 */
package com.norsavel.cms.bean;

import java.util.List;

/**
 * CMSC0104 reply: admitted people of a project, by contractor and team.
 */
public class QueryContactorResultBean {
    /**
     * errno is a primitive int, so it reads 0 when never set; a reply without it cannot be told
     * apart from one that carries 0.
     */
    private int errno;
    private String errstr;
    /**
     * errstr_cn sits beside errstr as a second message; the two are set independently and either
     * may be null.
     */
    private String errstr_cn;
    private int total;
    /**
     * Null until set; getResult hands back the same list object, so changes a caller makes to it
     * show in the bean.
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String contractor_name;
        private int total;
        /**
         * Holds this contractor's teams; the nested ListBean also has a field named list, so
         * getList returns teams here but people one level down.
         */
        private List<ListBean> list;

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One team; team_name and team_name_en are separate strings and neither falls back to the
         * other when null.
         */
        public static class ListBean {
            private String team_name;
            private String team_name_en;
            private List<ListBeanX> list;

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_name_en() {
                return team_name_en;
            }

            public void setTeam_name_en(String team_name_en) {
                this.team_name_en = team_name_en;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One person in a team; every field is a string, user_id included, so ids are compared
             * with equals rather than as numbers.
             */
            public static class ListBeanX {
                private String user_id;
                private String user_name;
                private String role_name;
                private String role_name_en;
                private String role_desc;
                private String role_desc_en;
                /**
                 * face_img is kept as text and is not loaded or checked by this class.
                 */
                private String face_img;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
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

                public String getRole_desc() {
                    return role_desc;
                }

                public void setRole_desc(String role_desc) {
                    this.role_desc = role_desc;
                }

                public String getRole_desc_en() {
                    return role_desc_en;
                }

                public void setRole_desc_en(String role_desc_en) {
                    this.role_desc_en = role_desc_en;
                }

                public String getFace_img() {
                    return face_img;
                }

                public void setFace_img(String face_img) {
                    this.face_img = face_img;
                }
            }
        }
    }
}
