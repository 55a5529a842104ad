/*
 * Carries a driver summary: identity and contact fields, company and team membership, verification
 * and certification results, certificate overdue reminders, and two selection flags. Each field
 * has a plain setter and getter, except getCertificationStatus, which maps an unset status to -1.
 * The class is serializable, so the reminder list's element type must be serializable too for an
 * instance with reminders to be written.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverAbstractInfo implements Serializable {

    private String name;
    private String portraitPhotoUrl;
    private String mobile;
    private String idNumber;
    /**
     * driverID and userID are separate fields; this class keeps no link between them.
     */
    private String driverID;
    private String userCompanyID;
    private String userCompanyName;
    /**
     * Integer and Boolean wrappers here may hold null; unboxing a null result from
     * getRelationType, getChoose or getLoastOne into a primitive throws NullPointerException.
     */
    private Integer relationType;
    private String userID;
    /**
     * Team ID and name are set independently; nothing keeps them matching.
     */
    private String teamID, teamName;
    private Integer certificationStatus;
    /**
     * Verification results and service star are raw strings; nothing here parses or checks them.
     */
    private String realnameVerificationResult;
    private String faceRecognitionResult;
    private String serviceStar;
    private String certificateOverdueStatus;//证件是否过期
    /**
     * No default, so the getter returns null until a list is set; the setter stores the caller's
     * list rather than a copy.
     */
    private ArrayList<arrCertificateOverdueRemindInfo> arrCertificateOverdueRemindInfo;
    /**
     * Both flags start false, but their setters accept null, after which the getters return null.
     */
    private Boolean isChoose = false;
    private Boolean isLoastOne = false;


    public Boolean getLoastOne() {
        return isLoastOne;
    }

    public void setLoastOne(Boolean loastOne) {
        isLoastOne = loastOne;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }

    public String getCertificateOverdueStatus() {
        return certificateOverdueStatus;
    }

    public void setCertificateOverdueStatus(String certificateOverdueStatus) {
        this.certificateOverdueStatus = certificateOverdueStatus;
    }

    public String getFaceRecognitionResult() {
        return faceRecognitionResult;
    }

    public void setFaceRecognitionResult(String faceRecognitionResult) {
        this.faceRecognitionResult = faceRecognitionResult;
    }

    public String getRealnameVerificationResult() {
        return realnameVerificationResult;
    }

    public void setRealnameVerificationResult(String realnameVerificationResult) {
        this.realnameVerificationResult = realnameVerificationResult;
    }

    public String getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(String serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getUserCompanyName() {
        return userCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public String getUserCompanyID() {
        return userCompanyID;
    }

    public void setUserCompanyID(String userCompanyID) {
        this.userCompanyID = userCompanyID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitPhotoUrl(String portraitPhotoUrl) {
        this.portraitPhotoUrl = portraitPhotoUrl;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPortraitPhotoUrl() {
        return portraitPhotoUrl;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public Integer getCertificationStatus() {
        // Null becomes -1, so callers always get a number; an unset status reads as -1, but a
        // stored -1 and an unset status then look the same.
        if (certificationStatus == null) {
            return -1;
        }
        return certificationStatus;
    }

    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this driver's reminders.
     */
    public ArrayList<com.pelvomex.xiaoniuandroid.model.arrCertificateOverdueRemindInfo> getArrCertificateOverdueRemindInfo() {
        return arrCertificateOverdueRemindInfo;
    }

    public void setArrCertificateOverdueRemindInfo(ArrayList<com.pelvomex.xiaoniuandroid.model.arrCertificateOverdueRemindInfo> arrCertificateOverdueRemindInfo) {
        this.arrCertificateOverdueRemindInfo = arrCertificateOverdueRemindInfo;
    }
}
