/*
 * Describes one configurable extra field tied to a company ID and document type. It holds the
 * field's name, numeric codes for its type, size limit, an isEmpty flag and a sequence number, and
 * a list of FieldEnumInfo choices. Values are only stored and returned, with no validation.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.util.ArrayList;

public class ExpansionFieldInfo {

    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String expansionFieldID;
    String companyID;
    String documentType;
    String fieldName;
    /**
     * Boxed Longs that stay null until set. Unboxing one of them, as in a comparison with a
     * primitive long, throws NullPointerException.
     */
    Long fieldType;
    Long maxSize;
    Long isEmpty;
    Long seqNo;
    /**
     * Null until setArrFieldEnumInfo is called, and the setter stores the given list itself
     * without copying.
     */
    ArrayList<FieldEnumInfo> arrFieldEnumInfo;

    public String getExpansionFieldID() {
        return expansionFieldID;
    }

    public void setExpansionFieldID(String expansionFieldID) {
        this.expansionFieldID = expansionFieldID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Long getFieldType() {
        return fieldType;
    }

    public void setFieldType(Long fieldType) {
        this.fieldType = fieldType;
    }

    public Long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Long maxSize) {
        this.maxSize = maxSize;
    }

    public Long getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(Long isEmpty) {
        this.isEmpty = isEmpty;
    }

    public Long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Long seqNo) {
        this.seqNo = seqNo;
    }

    public ArrayList<FieldEnumInfo> getArrFieldEnumInfo() {
        return arrFieldEnumInfo;
    }

    public void setArrFieldEnumInfo(ArrayList<FieldEnumInfo> arrFieldEnumInfo) {
        this.arrFieldEnumInfo = arrFieldEnumInfo;
    }
}
