/*
 * Carries an equipment query response, made of an error code, error text in two forms and a list
 * of device entries, and can move between Android components either by Java serialization or as a
 * Parcel. Each level (the response, each ResultBean device entry and each ListBean sub-item)
 * writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them back in
 * that same order. A CREATOR field on each type lets Android rebuild it. Write and read sequences
 * must always be changed together, because a Parcel holds values without field names.
 */
package com.norsavel.cms.f_accident.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AccidentEquipmentBean implements Serializable,Parcelable{
    private static final long serialVersionUID = 1L;
    private int errno;
    private String errstr;
    private String errstr_cn;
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
     * Android looks this field up by name when rebuilding the object from a Parcel, so it must
     * stay public, static, final and named CREATOR; newArray serves code that unparcels arrays of
     * this type.
     */
    public static final Creator<AccidentEquipmentBean> CREATOR= new Creator<AccidentEquipmentBean>() {
        public AccidentEquipmentBean createFromParcel(Parcel in) {
            return new AccidentEquipmentBean(in);
        }

        public AccidentEquipmentBean[] newArray(int size) {
            return new AccidentEquipmentBean[size];
        }
    };
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes errno, errstr, errstr_cn and result in this order, and the Parcel constructor
        // reads them in the same order; swapping the two writeString calls would silently swap
        // errstr and errstr_cn on the receiving side.
        dest.writeInt(errno);
        dest.writeString(errstr);
        dest.writeString(errstr_cn);
        // writeList writes each element together with its type, so the reading side needs a class
        // loader that can see ResultBean.
        dest.writeList(result);
    }

    /**
     * Declaring this private constructor removes the implicit no-argument one, so new
     * AccidentEquipmentBean() is not available to other classes, and CREATOR builds instances from
     * a Parcel.
     */
    private AccidentEquipmentBean(Parcel in) {
        errno=in.readInt();
        errstr=in.readString();
        errstr_cn=in.readString();
        // ResultBean's class loader is passed so the elements' CREATOR can be resolved; the raw
        // ArrayList that comes back is assigned to List<ResultBean> unchecked.
        result=in.readArrayList(ResultBean.class.getClassLoader());
    }
    @Override
    public String toString() {
        return "AccidentEquipmentBean [errno=" + errno + ", errstr=" + errstr + ", errstr_cn=" + errstr_cn + ", result="
                + result + "]";
    }
    /**
     * One device entry. It has both a Parcel constructor and a public no-argument one, so it can
     * be built directly or restored from a Parcel.
     */
    public static class ResultBean implements Serializable,Parcelable{
        private static final long serialVersionUID = 1L;
        public static final Creator<ResultBean> CREATOR= new Creator<ResultBean>() {
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    private String device_type_ch;
    private String device_type_en;
    private String type_no;
        private String device_no;
        private String device_id;
        private String device_name;
        private List<ListBean> list;

        public String getDevice_no() {
            return device_no;
        }

        public void setDevice_no(String device_no) {
            this.device_no = device_no;
        }

        public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type_ch() {
            return device_type_ch;
        }

        public void setDevice_type_ch(String device_type_ch) {
            this.device_type_ch = device_type_ch;
        }

        public String getType_no() {
            return type_no;
        }

        public void setType_no(String type_no) {
            this.type_no = type_no;
        }

        public String getDevice_type_en() {
            return device_type_en;
        }

        public void setDevice_type_en(String device_type_en) {
            this.device_type_en = device_type_en;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Six strings are written before the list, in the same order the Parcel constructor reads
         * them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(device_type_ch);
            dest.writeString(device_type_en);
            dest.writeString(type_no);
            dest.writeString(device_no);
            dest.writeString(device_id);
            dest.writeString(device_name);
            dest.writeList(list);
        }

        public ResultBean(Parcel in) {
            device_type_ch=in.readString();
            device_type_en=in.readString();
            type_no=in.readString();
            device_no=in.readString();
            device_id=in.readString();
            device_name=in.readString();
            // Sub-items are restored with ListBean's class loader, so their CREATOR can be
            // resolved.
            list=in.readArrayList(ListBean.class.getClassLoader());
        }
        public ResultBean(){}

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Sub-item holding a device id and name along with a boolean flag. Its only constructor
         * takes a Parcel, so instances come from CREATOR rather than from a plain new ListBean().
         */
        public static class ListBean implements Serializable,Parcelable{
            private static final long serialVersionUID = 1L;
            public static final Creator<ListBean> CREATOR= new Creator<ListBean>() {
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
            private boolean flag;
            private String device_id;
            private String device_name;

            /**
             * Reads device_id and then device_name, the order in which writeToParcel writes them.
             */
            public ListBean(Parcel in) {
                device_id=in.readString();
                device_name=in.readString();
            }
            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }
            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(device_id);
                dest.writeString(device_name);
            }
        }

        /**
         * Prints type_no unquoted and the other strings quoted; list entries print with Object's
         * default toString, because ListBean does not override it.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "device_type_ch='" + device_type_ch + '\'' +
                    ", type_no=" + type_no +
                    ", device_type_en='" + device_type_en + '\'' +
                    ", list=" + list +
                    ", device_id='" + device_id + '\'' +
                    ", device_name='" + device_name + '\'' +
                    ", device_no='" + device_no + '\'' +
                    '}';
        }
    }

}
