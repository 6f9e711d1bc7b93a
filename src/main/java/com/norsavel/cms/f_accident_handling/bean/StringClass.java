/*
 * Mutable wrapper around one string, str_value, with an accessor pair and a toString that quotes
 * the value.
 */
package com.norsavel.cms.f_accident_handling.bean;

public class StringClass {
    private String str_value;

    public String getStr_value() {
        return str_value;
    }

    public void setStr_value(String str_value) {
        this.str_value = str_value;
    }

    @Override
    public String toString() {
        return "StringClass{" +
                "str_value='" + str_value + '\'' +
                '}';
    }
}
