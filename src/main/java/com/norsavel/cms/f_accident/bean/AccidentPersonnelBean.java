/*
 * Gson maps the reply onto the outer bean, whose result list holds one ResultBean per contractor
 * with that contractor's people as nested ListBean entries. Both nested classes have two wire
 * forms. One is Java serialization, pinned by a fixed serialVersionUID. The other is Parcel, where
 * each writeToParcel writes values in a fixed order that the matching Parcel constructor reads
 * back. ResultBean writes its list through ListBean's own writeToParcel and reads it back through
 * ListBean.CREATOR.
 */
package com.norsavel.cms.f_accident.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the accident person query, filled by Gson: contractors, each with its people in list.
 * ResultBean also stands for one picked person (user and contractor fields set, list empty): it is
 * passed between screens as a Parcelable, kept in the stored AccidentApplyBean through Java
 * serialization and sent as staff_list of CMSC1001.
 */
public class AccidentPersonnelBean {
    /**
     * Gson leaves this null when the reply has no result key, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable, Parcelable {
        /**
         * Fixed at 1 so stored copies keep loading after compatible changes; changing it, or
         * changing a field type incompatibly, makes earlier serialized data fail to deserialize.
         */
        private static final long serialVersionUID = 1L;
        private String contractor_id;
        private String contractor_name;
        private String user_id;
        private String user_name;
        private String role_name;
        private String role_name_en;
        /**
         * ListBean is both Serializable and Parcelable, so the whole tree can go through Java
         * serialization and through writeTypedList alike.
         */
        private List<ListBean> list;

        /**
         * No-argument constructor, which Gson can use and which lets a picked person be built
         * field by field; every field starts null.
         */
        public ResultBean() {
        }

        /**
         * A Parcel carries no field names, so this must read the same values in the same order
         * writeToParcel writes them. Adding, removing or reordering a value on one side only
         * shifts every later value. A null list written by writeTypedList comes back null from
         * createTypedArrayList.
         */
        protected ResultBean(Parcel in) {
            contractor_id = in.readString();
            contractor_name = in.readString();
            user_id = in.readString();
            user_name = in.readString();
            role_name = in.readString();
            role_name_en = in.readString();
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        /**
         * Android looks up this public static field by name to rebuild a ResultBean from a Parcel,
         * for example from an Intent extra, so it must keep the name CREATOR.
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeString(contractor_id);
            dest.writeString(contractor_name);
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(role_name);
            dest.writeString(role_name_en);
            // Each entry goes through ListBean.writeToParcel, so ListBean's own read order applies
            // inside this list.
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            // 0 because none of the fields is a file descriptor.
            return 0;
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // ListBean has no toString of its own, so the nested entries print as class name and
            // hash code.
            return "ResultBean{" +
                    "contractor_id='" + contractor_id + '\'' +
                    ", contractor_name='" + contractor_name + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", role_name='" + role_name + '\'' +
                    ", role_name_en='" + role_name_en + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * One person of a contractor. flag is the client-side check state of the picker.
         */
        public static class ListBean implements Serializable, Parcelable {
            /**
             * Pinned for the same reason as ResultBean's; ListBean objects are serialized inside
             * their ResultBean's list.
             */
            private static final long serialVersionUID = 1L;
            private boolean flag;
            private String user_id;
            private String user_name;
            private String role_name;
            private String role_name_en;

            public ListBean() {
            }

            /**
             * Mirrors writeToParcel value for value: first the flag byte, then the four strings.
             */
            protected ListBean(Parcel in) {
                // writeToParcel stores 1 for true and 0 for false; any nonzero byte reads back as
                // true.
                flag = in.readByte() != 0;
                user_id = in.readString();
                user_name = in.readString();
                role_name = in.readString();
                role_name_en = in.readString();
            }

            /**
             * Passed to createTypedArrayList in the ResultBean Parcel constructor to rebuild each
             * list entry.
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

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A Parcel here gets a byte for the boolean, so the check state survives passing
                // between screens.
                dest.writeByte((byte) (flag ? 1 : 0));
                dest.writeString(user_id);
                dest.writeString(user_name);
                dest.writeString(role_name);
                dest.writeString(role_name_en);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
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
        }
    }
}
