/*
 * Models a personal-information response as an int errno, English and Chinese error strings, and a
 * nested ResultBean with the user's details. ResultBean nests two further beans: ProjectRoleBean,
 * with one flag string per module, and AppointmentBean, with three role strings. Getters return
 * the stored objects themselves, so changing a nested bean obtained from a getter changes this
 * response too. Nothing is validated: unset strings and beans stay null, and errno stays 0, the
 * same value the sample shows for a normal reply.
 */
package com.norsavel.cms.home.bean;

public class QueryPersonalInformationResultBean {

    /**
     * errno : 0
     * result : {"user_role":"","loa_flag":"","project_role":{"TBM":"1","Training":"1","PTW":"1","Meeting":"1","RA":"1"},"contractor_name":"","Appointment":{"role1":"1","role2":"1","role3":"1"},"work_no":"","face_img":"","user_name":""}
     * errstr:""
     * errstr_cn:""
     */

    private int errno;
    /**
     * May be null when no result was set, so a chain such as
     * getResult().getProject_role().getPTW() has to check each level for null.
     */
    private ResultBean result;
    /**
     * errstr and errstr_cn carry the same message in two languages and are read independently;
     * neither one is derived from the other.
     */
    private String errstr;
    private String errstr_cn;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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

    /**
     * Field names follow the sample keys exactly, including the capitalised Appointment key, while
     * the accessors are named getAppointment and setAppointment.
     */
    public static class ResultBean {
        /**
         * user_role :
         * loa_flag :
         * project_role : {"TBM":"1","Training":"1","PTW":"1","Meeting":"1","RA":"1"}
         * contractor_name :
         * Appointment : {"role1":"1","role2":"1","role3":"1"}
         * work_no :
         * face_img :
         * user_name :
         * user_role_team:""
         */

        private String user_role;
        private String loa_flag;
        private ProjectRoleBean project_role;
        private String contractor_name;
        /**
         * user_role_team is listed in the key comment but has no sample value; it is a plain
         * string like user_role.
         */
        private String user_role_team;
        /**
         * Holds the nested role1 to role3 strings and is null until setAppointment is called.
         */
        private AppointmentBean Appointment;
        private String work_no;
        /**
         * face_img is stored as a plain string; no image data is loaded or checked here.
         */
        private String face_img;
        private String user_name;

        public String getUser_role() {
            return user_role;
        }

        public void setUser_role(String user_role) {
            this.user_role = user_role;
        }

        public String getLoa_flag() {
            return loa_flag;
        }

        public void setLoa_flag(String loa_flag) {
            this.loa_flag = loa_flag;
        }

        public ProjectRoleBean getProject_role() {
            return project_role;
        }

        public void setProject_role(ProjectRoleBean project_role) {
            this.project_role = project_role;
        }

        public String getUser_role_team() {
            return user_role_team;
        }

        public void setUser_role_team(String user_role_team) {
            this.user_role_team = user_role_team;
        }

        public AppointmentBean getAppointment() {
            return Appointment;
        }

        public void setAppointment(AppointmentBean Appointment) {
            this.Appointment = Appointment;
        }

        public String getContractor_name() {
            return contractor_name;
        }

        public void setContractor_name(String contractor_name) {
            this.contractor_name = contractor_name;
        }

        public String getWork_no() {
            return work_no;
        }

        public void setWork_no(String work_no) {
            this.work_no = work_no;
        }

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * The five module flags are strings ("1" in the sample), not booleans, so a test must
         * compare text, for example "1".equals(getPTW()), which also returns false when the flag
         * is null.
         */
        public static class ProjectRoleBean {
            /**
             * TBM : 1
             * Training : 1
             * PTW : 1
             * Meeting : 1
             * RA : 1
             */

            private String TBM;
            private String Training;
            private String PTW;
            private String Meeting;
            private String RA;

            public String getTBM() {
                return TBM;
            }

            public void setTBM(String TBM) {
                this.TBM = TBM;
            }

            public String getTraining() {
                return Training;
            }

            public void setTraining(String Training) {
                this.Training = Training;
            }

            public String getPTW() {
                return PTW;
            }

            public void setPTW(String PTW) {
                this.PTW = PTW;

            }

            public String getMeeting() {
                return Meeting;
            }

            public void setMeeting(String Meeting) {
                this.Meeting = Meeting;
            }

            public String getRA() {
                return RA;
            }

            public void setRA(String RA) {
                this.RA = RA;
            }
        }

        /**
         * role1, role2 and role3 are strings ("1" in the sample). The accessors appear in the
         * order role2, role3, role1, which has no effect on behaviour.
         */
        public static class AppointmentBean {
            /**
             * role1 : 1
             * role2 : 1
             * role3 : 1
             */

            private String role1;
            private String role2;
            private String role3;

            public String getRole2() {
                return role2;
            }

            public void setRole2(String role2) {
                this.role2 = role2;
            }

            public String getRole3() {
                return role3;
            }

            public void setRole3(String role3) {
                this.role3 = role3;
            }

            public String getRole1() {
                return role1;
            }

            public void setRole1(String role1) {
                this.role1 = role1;
            }
        }


    }

}
