/*
 * Serializable bean for one complaint: its own ID, a summary of the user who complained, the
 * target's ID, a comment, a numeric type, a time kept as a String and a record ID. Every accessor
 * stores or returns its field unchanged, so any unset field comes back as null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class ComplainInfo implements Serializable {

    private String complainID;
    /**
     * The setter keeps the reference it is given, so later changes to that UserAbstractInfo object
     * show through this complaint.
     */
    private UserAbstractInfo complainuserAbstractInfo;
    private String complainTargetID;
    private String comment;
    private Integer complainType;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String complainTime;
    private String recordID;

    public String getComplainID() {
        return complainID;
    }

    public void setComplainID(String complainID) {
        this.complainID = complainID;
    }

    public String getComplainTargetID() {
        return complainTargetID;
    }

    public void setComplainTargetID(String complainTargetID) {
        this.complainTargetID = complainTargetID;
    }

    public Integer getComplainType() {
        return complainType;
    }

    public void setComplainType(Integer complainType) {
        this.complainType = complainType;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public UserAbstractInfo getComplainuserAbstractInfo() {
        return complainuserAbstractInfo;
    }

    public void setComplainuserAbstractInfo(UserAbstractInfo complainuserAbstractInfo) {
        this.complainuserAbstractInfo = complainuserAbstractInfo;
    }

    public String getComplainTime() {
        return complainTime;
    }

    public void setComplainTime(String complainTime) {
        this.complainTime = complainTime;
    }
}
