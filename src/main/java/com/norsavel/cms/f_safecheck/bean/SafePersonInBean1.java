/*
 * Carries one person shown as present, with role, user, colour and company fields, plus a nested
 * list of SafePeronBean2 entries. It can be passed in an Android Parcel or through Java
 * serialization. writeToParcel and the private Parcel constructor must write and read the same six
 * strings and then the list, in the same order. equals and hashCode cover the same seven fields,
 * so equal objects hash alike.
 */
package com.norsavel.cms.f_safecheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**   //1.承包商负责人bean
 * 到场人
 */
public class SafePersonInBean1 implements Parcelable ,Serializable {
    /**
     * The list is written and read as one Serializable value, so each entry and the objects it
     * refers to go through Java serialization.
     */
    private ArrayList<SafePeronBean2> safePersonBean2List;
    private String contractor_id;
    private String contractor_name;
    private String role_name;
    private String role_name_en;
    private String user_id;
    private String user_name;
    /**
     * Plain text in a String field; this class never reads it as a colour.
     */
    private String staff_data;//颜色
    private String company_name;//公司名称

    public ArrayList<SafePeronBean2> getSafePersonBean2List() {
        return safePersonBean2List;
    }

    public void setSafePersonBean2List(ArrayList<SafePeronBean2> safePersonBean2List) {
        this.safePersonBean2List = safePersonBean2List;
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

    public String getStaff_data() {
        return staff_data;
    }

    public void setStaff_data(String staff_data) {
        this.staff_data = staff_data;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the order the Parcel constructor reads them in. Adding,
     * removing or reordering a field means changing both methods the same way, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(role_name);
        dest.writeString(role_name_en);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(staff_data);
        dest.writeString(company_name);
        // writeSerializable stores the whole ArrayList, elements included, in Java serialized form
        // inside the parcel.
        dest.writeSerializable(safePersonBean2List);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; newArray
     * supplies typed arrays for lists of beans held in a parcel.
     */
    public static final Parcelable.Creator<SafePersonInBean1> CREATOR = new Parcelable.Creator<SafePersonInBean1>(){
        @Override
        public SafePersonInBean1 createFromParcel(Parcel source){
            return new SafePersonInBean1(source);
        }

        @Override
        public SafePersonInBean1[] newArray(int size) {
            return new SafePersonInBean1[size];
        }
    };

    /**
     * Reads the six strings in the order writeToParcel wrote them and then the serialized list.
     * The unchecked cast relies on that slot holding an ArrayList of SafePeronBean2.
     */
    private SafePersonInBean1(Parcel source){
        role_name = source.readString();
        role_name_en = source.readString();
        user_id = source.readString();
        user_name = source.readString();
        staff_data = source.readString();
        company_name = source.readString();
        safePersonBean2List = (ArrayList<SafePeronBean2>) source.readSerializable();
    }

    /**
     * The public no-argument constructor leaves every field null; it is the one used for building
     * beans in code.
     */
    public SafePersonInBean1(){
        super();
    }

    @Override
    public String toString() {
        return "SafePersonInBean1{" +
                "safePersonBean2List=" + safePersonBean2List +
                ", contractor_id='" + contractor_id + '\'' +
                ", contractor_name='" + contractor_name + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_name_en='" + role_name_en + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", staff_data='" + staff_data + '\'' +
                ", company_name='" + company_name + '\'' +
                '}';
    }

    /**
     * Compares seven fields with Objects.equals, which treats two nulls as equal. contractor_id
     * and contractor_name play no part, so two beans that differ only in those are equal.
     */
    @Override
    public boolean equals(Object obj) {
        SafePersonInBean1 other = (SafePersonInBean1) obj;
        // 成员属性相同则认为其对象相等
        return Objects.equals(this.safePersonBean2List, other.safePersonBean2List) &&
                Objects.equals(this.role_name, other.role_name) &&
                Objects.equals(this.role_name_en, other.role_name_en) &&
                Objects.equals(this.user_id, other.user_id) &&
                Objects.equals(this.user_name, other.user_name) &&
                Objects.equals(this.staff_data, other.staff_data)
                &&
                Objects.equals(this.company_name, other.company_name);

    }

    /**
     * Hashes the same seven fields equals compares, which keeps equal beans in the same hash
     * bucket, for example in a HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(safePersonBean2List, role_name, role_name_en, user_id, user_name,
                staff_data, company_name);
    }

    /**
     * A non-static inner class, so each instance is created through an enclosing SafePersonInBean1
     * and keeps a reference to it. Serializing an entry therefore also writes that enclosing
     * object.
     */
    public class SafePeronBean2 implements Serializable{  //bean2

        /**
         * A fixed version id means serialized entries still read back after changes the
         * serialization format allows, such as adding a field.
         */
        private static final long serialVersionUID = 1L;
        private String role_name;
        private String role_name_en;
        private String user_id;
        private String user_name;
        /**
         * A primitive boolean, so it starts as false, and equals and hashCode compare it by value.
         */
        private boolean flag;

        public String getPermit_img() {
            return permit_img;
        }

        public void setPermit_img(String permit_img) {
            this.permit_img = permit_img;
        }

        /**
         * These three fields are declared after the getPermit_img accessors; equals, hashCode and
         * toString all include them.
         */
        private String permit_img;
        private String permit_enddate;
        private String permit_startdate;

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

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getPermit_enddate() {
            return permit_enddate;
        }

        public void setPermit_enddate(String permit_enddate) {
            this.permit_enddate = permit_enddate;
        }

        public String getPermit_startdate() {
            return permit_startdate;
        }

        public void setPermit_startdate(String permit_startdate) {
            this.permit_startdate = permit_startdate;
        }

        /**
         * Hashes all eight fields that equals compares, so entries that are equal always produce
         * the same hash.
         */
        @Override
        public int hashCode() {


            return Objects.hash(role_name, role_name_en, user_id, user_name, flag, permit_img,
                    permit_enddate, permit_startdate);
        }

        /**
         * Any object that is not a SafePeronBean2, null included, is unequal. role_name is
         * compared with its own equals method and the other seven fields with Objects.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SafePeronBean2)) {
                return false;
            }
            SafePeronBean2 other = (SafePeronBean2) obj;
            // 成员属性相同则认为其对象相等
            return this.role_name.equals(other.role_name) &&
                    Objects.equals(this.user_id, other.user_id) &&
                    Objects.equals(this.user_name, other.user_name) &&
                    this.flag == other.flag &&
                    Objects.equals(this.permit_img, other.permit_img) &&
                    Objects.equals(this.permit_enddate, other.permit_enddate) &&
                    Objects.equals(this.permit_startdate, other.permit_startdate)&&
                    Objects.equals(this.role_name_en, other.role_name_en)
                    ;

        }

        /**
         * Prints all eight fields; the enclosing SafePersonInBean1 is not included.
         */
        @Override
        public String toString() {
            return "SafePeronBean2{" +
                    "role_name='" + role_name + '\'' +
                    ", role_name_en='" + role_name_en + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", flag=" + flag +
                    ", permit_img='" + permit_img + '\'' +
                    ", permit_enddate='" + permit_enddate + '\'' +
                    ", permit_startdate='" + permit_startdate + '\'' +
                    '}';
        }
    }

}
