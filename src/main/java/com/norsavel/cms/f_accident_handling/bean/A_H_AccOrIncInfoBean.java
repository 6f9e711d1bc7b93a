/*
 * Holds four string fields for one item and makes the object Parcelable, so it can be passed
 * between Android components through a Parcel. writeToParcel and the Parcel constructor are a
 * matched pair: the writer fixes the field order and the reader must consume values in exactly
 * that order. CREATOR is the entry point Android uses to rebuild instances and arrays from a
 * Parcel.
 */
package com.norsavel.cms.f_accident_handling.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class A_H_AccOrIncInfoBean implements Parcelable {

    private String item_name;
    private String item_check;
    private String item_remarks;
    private String item_type;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_check() {
        return item_check;
    }

    public void setItem_check(String item_check) {
        this.item_check = item_check;
    }

    public String getItem_remarks() {
        return item_remarks;
    }

    public void setItem_remarks(String item_remarks) {
        this.item_remarks = item_remarks;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    @Override
    public String toString() {
        return "A_H_AccOrIncInfoBean{" +
                "item_name='" + item_name + '\'' +
                ", item_check='" + item_check + '\'' +
                ", item_remarks='" + item_remarks + '\'' +
                ", item_type='" + item_type + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is item_name, item_check, item_remarks, item_type. Any new field must
     * be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.item_name);
        dest.writeString(this.item_check);
        dest.writeString(this.item_remarks);
        dest.writeString(this.item_type);
    }

    public A_H_AccOrIncInfoBean() {
    }

    /**
     * Reads must follow the write order exactly, because Parcel values are positional. Swapping
     * two lines would silently put, for example, the remarks text into item_check.
     */
    protected A_H_AccOrIncInfoBean(Parcel in) {
        this.item_name = in.readString();
        this.item_check = in.readString();
        this.item_remarks = in.readString();
        this.item_type = in.readString();
    }

    /**
     * Android looks up this public static final field, by its exact name, when unparcelling.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<A_H_AccOrIncInfoBean> CREATOR = new Parcelable.Creator<A_H_AccOrIncInfoBean>() {
        @Override
        public A_H_AccOrIncInfoBean createFromParcel(Parcel source) {
            return new A_H_AccOrIncInfoBean(source);
        }

        @Override
        public A_H_AccOrIncInfoBean[] newArray(int size) {
            return new A_H_AccOrIncInfoBean[size];
        }
    };
}
