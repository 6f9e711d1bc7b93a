/*
 * Reads the choices for the next approver as a tree: main and subcontractor lists, each contractor
 * holding role groups, and each role group holding users. Getters only; a JSON parser fills the
 * fields by reflection. The MC and SC branches have the same shape but separate nested classes, so
 * code walking both must handle two sets of types.
 */
package com.norsavel.cms.f_ptw.bean;

import java.util.List;

/**
 * Reply of the next-approver choices (CMSC0416): main contractors (MC) and subcontractors (SC),
 * each with its roles and each role with its users.
 */
public class PTWSelectedApproveListResultBean {
    /**
     * errno stays 0 when the reply has no such field.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * result is null if the reply has no result, and getMC or getSC on it would then throw.
     */
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getErrstr_cn() {
        return errstr_cn;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The field names MC and SC are upper case, so a field-based parser looks for the keys
         * "MC" and "SC" exactly, and either list is null if its key is missing.
         */
        private List<MCBean> MC;
        private List<SCBean> SC;

        public List<MCBean> getMC() {
            return MC;
        }

        public List<SCBean> getSC() {
            return SC;
        }

        /**
         * A user id is reached as
         * getMC().get(0).getUser_list().get(0).getList().get(0).getUser_id(), three lists deep,
         * and any of them can be empty or null.
         */
        public static class MCBean {
            private String contractor_name;
            private List<UserListBean> user_list;

            public String getContractor_name() {
                return contractor_name;
            }

            public List<UserListBean> getUser_list() {
                return user_list;
            }

            /**
             * Each entry groups the users of one permit role: the role's code in ptw_role, its
             * label in ptw_role_name, and its people in list.
             */
            public static class UserListBean {
                private String ptw_role_name;
                private String ptw_role;
                private List<ListBean> list;

                public String getPtw_role_name() {
                    return ptw_role_name;
                }

                public String getPtw_role() {
                    return ptw_role;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Each user has a role_name and role_name_en of its own, apart from the group's
                 * permit role.
                 */
                public static class ListBean {
                    private String user_id;
                    private String user_name;
                    private String role_name;
                    private String role_name_en;

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getUser_name() {
                        return user_name;
                    }

                    public String getRole_name() {
                        return role_name;
                    }

                    public String getRole_name_en() {
                        return role_name_en;
                    }
                }
            }
        }

        /**
         * A subcontractor entry has the same shape as an MCBean, but its lists use the X classes
         * below.
         */
        public static class SCBean {
            private String contractor_name;
            private List<UserListBeanX> user_list;

            public String getContractor_name() {
                return contractor_name;
            }

            public List<UserListBeanX> getUser_list() {
                return user_list;
            }

            /**
             * UserListBeanX matches UserListBean field for field, but the two are not
             * interchangeable types.
             */
            public static class UserListBeanX {
                private String ptw_role_name;
                private String ptw_role;
                private List<ListBeanX> list;

                public String getPtw_role_name() {
                    return ptw_role_name;
                }

                public String getPtw_role() {
                    return ptw_role;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * ListBeanX has the same four fields as ListBean, so the same user data comes from
                 * either branch.
                 */
                public static class ListBeanX {
                    private String user_id;
                    private String user_name;
                    private String role_name;
                    private String role_name_en;

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getUser_name() {
                        return user_name;
                    }

                    public String getRole_name() {
                        return role_name;
                    }

                    public String getRole_name_en() {
                        return role_name_en;
                    }
                }
            }
        }
    }
}
