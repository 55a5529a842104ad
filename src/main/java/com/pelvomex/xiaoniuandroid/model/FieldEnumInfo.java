/*
 * Holds one enumeration choice as an ID and its value string. Both fields are package-private, so
 * same-package code can set them without the setters.
 */
package com.pelvomex.xiaoniuandroid.model;

public class FieldEnumInfo {
    String fieldEnumID;
    String fieldEnumValue;

    public String getFieldEnumID() {
        return fieldEnumID;
    }

    public void setFieldEnumID(String fieldEnumID) {
        this.fieldEnumID = fieldEnumID;
    }

    public String getFieldEnumValue() {
        return fieldEnumValue;
    }

    public void setFieldEnumValue(String fieldEnumValue) {
        this.fieldEnumValue = fieldEnumValue;
    }
}
