/*
 * A reply holds an error code, two message strings and a list of ResultBean entries; each entry is
 * a contractor, or one person, with its team and a nested list of ListBean people. Both nested
 * types implement Parcelable by writing their fields in a fixed order and reading them back in
 * that same order through a protected Parcel constructor. Each also exposes a static CREATOR that
 * the platform uses to rebuild instances. ListBean's flag travels as one byte, so the tick state
 * survives the parcel round trip.
 */
package com.norsavel.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 会议人员: people of the project by contractor (Gson reply). A ResultBean is also used as one chosen
 * participant and is passed between screens in Intents as a Parcelable list.
 */
public class MeetingPeronResultBean {
    /**
     * errno is an int, so an unset code reads as 0; errstr and errstr_cn hold the message text.
     */
    private int errno;
    private String errstr;
    private String errstr_cn;
    /**
     * getResult returns the stored reference itself, which is null until setResult is called or
     * the reply fills it.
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

    /**
     * ResultBean and ListBean share the user, team and team-name fields. ResultBean adds the
     * contractor and the nested people list, while ListBean adds option and flag.
     */
    public static class ResultBean implements Parcelable {
        private String contractor_id;
        private String contractor_name;
        private String user_id;
        private String user_name;
        private String team_id;
        private String team_name;
        private String team_name_en;
        private List<ListBean> list;

        /**
         * The empty public constructor lets instances be built field by field with setters, apart
         * from the Parcel path.
         */
        public ResultBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: seven strings, then the
         * list through ListBean.CREATOR. Adding, removing or reordering a field must change both
         * methods together, or every later value lands in the wrong field.
         */
        protected ResultBean(Parcel in) {
            contractor_id = in.readString();
            contractor_name = in.readString();
            user_id = in.readString();
            user_name = in.readString();
            team_id = in.readString();
            team_name = in.readString();
            team_name_en = in.readString();
            // createTypedArrayList always yields an ArrayList, so a list of another List type
            // comes back as an ArrayList. A null list written by writeTypedList comes back as
            // null.
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contractor_id);
            dest.writeString(contractor_name);
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(team_id);
            dest.writeString(team_name);
            dest.writeString(team_name_en);
            // writeTypedList calls each ListBean's own writeToParcel, so the nested people are
            // flattened into the same parcel after the seven strings.
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform finds CREATOR by this exact public static final name to rebuild ResultBean
         * objects from a parcel. newArray supplies a sized array when an array of them is
         * unparceled.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public String getContractor_id() {
            return contractor_id;
        }

        public void setContractor_id(String contractor_id) {
            this.contractor_id = contractor_id;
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

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One person of a contractor. option "1" = already chosen for the record; flag = ticked on screen.
         */
        public static class ListBean implements Parcelable {
            private String user_id;
            private String user_name;
            private String team_id;
            private String team_name;
            private String team_name_en;
            private String option;
            private boolean flag;

            public ListBean() {
            }

            /**
             * Mirrors writeToParcel: six strings in order, then flag read from one byte, where any
             * non-zero value means true.
             */
            protected ListBean(Parcel in) {
                user_id = in.readString();
                user_name = in.readString();
                team_id = in.readString();
                team_name = in.readString();
                team_name_en = in.readString();
                option = in.readString();
                flag = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(user_id);
                dest.writeString(user_name);
                dest.writeString(team_id);
                dest.writeString(team_name);
                dest.writeString(team_name_en);
                dest.writeString(option);
                // The boolean is stored as a byte, true as 1 and false as 0. This must stay the
                // last write so it matches the last read in the Parcel constructor.
                dest.writeByte((byte) (flag ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by the platform to unparcel a single ListBean, and by ResultBean's
             * createTypedArrayList call to rebuild the nested list.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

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

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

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

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
