/*
 * Describes one overdue-certificate reminder. It records the document and certificate concerned,
 * the certificate's expiry date, the overdue status as both a code and a display name, and the
 * history of reminder messages sent: count, last date and last sender. All accessors pass values
 * through unchanged. Unlike the team model, its Integer getters return null when unset rather than
 * 0.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class arrCertificateOverdueRemindInfo implements Serializable {
    private String remindID;//提醒ID
    private String documentID;//单据ID
    /**
     * The type fields are numeric codes; certificateTypeName holds the label shown for the
     * certificate type.
     */
    private Integer documentType;//单据类型
    private Integer certificateType;//证件类型
    private String certificateTypeName;//证件名称
    /**
     * Stored as a string in whatever form the source supplies; this class never parses or compares
     * it.
     */
    private String certificateExpiryDate;//证件到期时间
    /**
     * The status code and certificateOverdueStatusName are set separately, and nothing here keeps
     * them consistent.
     */
    private Integer certificateOverdueStatus;//状态
    /**
     * Null when unset, so callers that unbox it to int must check for null first.
     */
    private Integer sentCount;//发送过消息次数
    private String certificateOverdueStatusName;//状态名
    /**
     * The last-send date, user ID and user name are written only through their own setters. They
     * are not tied to sentCount, so callers must update them together.
     */
    private String lastSendMessageDate;//最后一次发送消息时间
    private String lastSendMessageUserID;//最后一次发送消息的用户ID
    private String lastSendMessageUserName;//最后一次发送消息的用户名
    /**
     * This flag starts false and is set on its own. A positive sentCount does not change it.
     */
    private boolean sentMessageFlag = false;//是否发送过提醒


    public String getRemindID() {
        return remindID;
    }

    public void setRemindID(String remindID) {
        this.remindID = remindID;
    }

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public Integer getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(Integer certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }

    public String getCertificateExpiryDate() {
        return certificateExpiryDate;
    }

    public void setCertificateExpiryDate(String certificateExpiryDate) {
        this.certificateExpiryDate = certificateExpiryDate;
    }

    public Integer getCertificateOverdueStatus() {
        return certificateOverdueStatus;
    }

    public void setCertificateOverdueStatus(Integer certificateOverdueStatus) {
        this.certificateOverdueStatus = certificateOverdueStatus;
    }

    public Integer getSentCount() {
        return sentCount;
    }

    public void setSentCount(Integer sentCount) {
        this.sentCount = sentCount;
    }

    public String getCertificateOverdueStatusName() {
        return certificateOverdueStatusName;
    }

    public void setCertificateOverdueStatusName(String certificateOverdueStatusName) {
        this.certificateOverdueStatusName = certificateOverdueStatusName;
    }

    public String getLastSendMessageDate() {
        return lastSendMessageDate;
    }

    public void setLastSendMessageDate(String lastSendMessageDate) {
        this.lastSendMessageDate = lastSendMessageDate;
    }

    public String getLastSendMessageUserID() {
        return lastSendMessageUserID;
    }

    public void setLastSendMessageUserID(String lastSendMessageUserID) {
        this.lastSendMessageUserID = lastSendMessageUserID;
    }

    public String getLastSendMessageUserName() {
        return lastSendMessageUserName;
    }

    public void setLastSendMessageUserName(String lastSendMessageUserName) {
        this.lastSendMessageUserName = lastSendMessageUserName;
    }

    public boolean isSentMessageFlag() {
        return sentMessageFlag;
    }

    public void setSentMessageFlag(boolean sentMessageFlag) {
        this.sentMessageFlag = sentMessageFlag;
    }

}
