/*
 * Carries one driver's profile as a plain mutable bean. It holds identity and contact data, bank
 * and payment details, licence and qualification documents as date strings and photo URLs, team
 * membership, counters, and two attached lists. Values are only stored and returned: no method
 * validates, parses or links fields, except getCertificationStatus, which maps an unset status to
 * -1. As a Serializable class, an instance can be written with Java serialization, which succeeds
 * only if the objects held in its lists are themselves serializable at that moment.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding or removing fields changes it, and copies serialized before the change can no longer be
 * read.
 */
public class DriverInfo implements Serializable{
    /**
     * Boxed so that a status never received stays distinct from any real number. Read it through
     * getCertificationStatus, which turns null into -1.
     */
    private Integer certificationStatus;
    /**
     * Boxed, so it reads as null until set. setGender only takes a primitive int, so once set it
     * cannot be put back to null through the setter.
     */
    private Integer gender;
    private String name;
    private String mobile;
    /**
     * Primitive int, like execCount and ratingCount, so an absent value reads as 0 rather than
     * null. A caller cannot tell a missing value from a real 0.
     */
    private int relationType;
    /**
     * Identifiers such as this one and bankcardNumber are Strings, which keeps leading zeros and
     * letters and avoids overflow on long digit runs.
     */
    private String idNumber;
    private String bankcardNumber;
    /**
     * Kept as text, not a number; nothing here parses it.
     */
    private String drivingYears;
    private int execCount;
    private  int ratingCount;
    private String desc;
    private String idPhotoUrl;
    private String licensePhotoUrl;
    private String idBackPhotoFileUrl;
    private String createUserID;
    private String portraitPhotoUrl;
    /**
     * Defaults to false. It is written by setRealname and read by getIsRealname, whose names
     * differ from the field's.
     */
    private boolean isRealname;
    private String userID;
    private String teamID;
    private String teamName;
    private String relationTime;
    /**
     * Null until setArrOtherPhotoInfo is called, unlike arrExpansionFieldColumn, which starts as
     * an empty list, so check for null before iterating.
     */
    private ArrayList<OtherPhotoInfo> arrOtherPhotoInfo;
    private String userCompanyID;
    private String driverID;
    /**
     * Dates in this class, including these two, are stored as raw strings in whatever format they
     * arrived in. Comparing or validating them needs parsing elsewhere.
     */
    private String effectiveStartDate;
    private String effectiveEndDate;
    private String driverLicenseType;
    /**
     * A String, not a boolean, so the meaning of its value depends on the text supplied.
     */
    private String isEndless;
    private String driverLicenseNo;
    private String supportingDangerousUrl;
    private String taxpayerBankCardUrl;
    private String bankAccName;
    private String openingBank;
    private String qualificationCerrificatePhotoUrl;
    private String qualificationCertificateStartDate;
    private String qualificationCertificateExpiryDate;


    public String getQualificationCertificateStartDate() {
        return qualificationCertificateStartDate;
    }

    public void setQualificationCertificateStartDate(String qualificationCertificateStartDate) {
        this.qualificationCertificateStartDate = qualificationCertificateStartDate;
    }

    public String getQualificationCertificateExpiryDate() {
        return qualificationCertificateExpiryDate;
    }

    public void setQualificationCertificateExpiryDate(String qualificationCertificateExpiryDate) {
        this.qualificationCertificateExpiryDate = qualificationCertificateExpiryDate;
    }

    public String getUserCompanyID() {
        return userCompanyID;
    }

    public void setUserCompanyID(String userCompanyID) {
        this.userCompanyID = userCompanyID;
    }

    private String faceRecognitionResult;//脸识别结果 记录司机人脸识别的情况
    private String realnameVerificationResult;//实名认证结果 记录司机实名认证结果
    private String chargeCollectionType;//收款方式
    private String chargeCollectionTypeName;//收款方式名称
    private String bankCardFrontPhotoUrl;//银行卡正面照路径
    private String bankCardFrontPhotoFileID;//银行卡正面照fileID
    private String qualificationCerrificateNumber;//职业资格证书编号
    private String roadBusinessLicenseCode;///道路运输从业资格证号
    private String driverLicenceExpiryDate;//驾驶证有效期止
    private String driverLicenceStartDate;//驾驶证有效期起
    private String driverLicenceFirstGetDate;//驾驶证首次领证日期
    private String driverLicenseAuthority;//驾驶证核发机关
    private String resMobile;//预留手机号

    /**
     * Starts as an empty list, so the getter returns a non-null list on a fresh object.
     * setArrExpansionFieldColumn replaces the reference and can set it to null.
     */
    private ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = new ArrayList<>();//司机扩展字段集合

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

    public String getChargeCollectionType() {
        return chargeCollectionType;
    }

    public void setChargeCollectionType(String chargeCollectionType) {
        this.chargeCollectionType = chargeCollectionType;
    }

    public String getChargeCollectionTypeName() {
        return chargeCollectionTypeName;
    }

    public void setChargeCollectionTypeName(String chargeCollectionTypeName) {
        this.chargeCollectionTypeName = chargeCollectionTypeName;
    }

    public String getBankCardFrontPhotoUrl() {
        return bankCardFrontPhotoUrl;
    }

    public void setBankCardFrontPhotoUrl(String bankCardFrontPhotoUrl) {
        this.bankCardFrontPhotoUrl = bankCardFrontPhotoUrl;
    }

    public String getBankCardFrontPhotoFileID() {
        return bankCardFrontPhotoFileID;
    }

    public void setBankCardFrontPhotoFileID(String bankCardFrontPhotoFileID) {
        this.bankCardFrontPhotoFileID = bankCardFrontPhotoFileID;
    }

    public String getQualificationCerrificateNumber() {
        return qualificationCerrificateNumber;
    }

    public void setQualificationCerrificateNumber(String qualificationCerrificateNumber) {
        this.qualificationCerrificateNumber = qualificationCerrificateNumber;
    }

    public String getRoadBusinessLicenseCode() {
        return roadBusinessLicenseCode;
    }

    public void setRoadBusinessLicenseCode(String roadBusinessLicenseCode) {
        this.roadBusinessLicenseCode = roadBusinessLicenseCode;
    }

    public String getDriverLicenceExpiryDate() {
        return driverLicenceExpiryDate;
    }

    public void setDriverLicenceExpiryDate(String driverLicenceExpiryDate) {
        this.driverLicenceExpiryDate = driverLicenceExpiryDate;
    }

    public String getDriverLicenceFirstGetDate() {
        return driverLicenceFirstGetDate;
    }

    public void setDriverLicenceFirstGetDate(String driverLicenceFirstGetDate) {
        this.driverLicenceFirstGetDate = driverLicenceFirstGetDate;
    }

    public String getDriverLicenceStartDate() {
        return driverLicenceStartDate;
    }

    public void setDriverLicenceStartDate(String driverLicenceStartDate) {
        this.driverLicenceStartDate = driverLicenceStartDate;
    }

    public String getDriverLicenseAuthority() {
        return driverLicenseAuthority;
    }

    public void setDriverLicenseAuthority(String driverLicenseAuthority) {
        this.driverLicenseAuthority = driverLicenseAuthority;
    }

    public String getResMobile() {
        return resMobile;
    }

    public void setResMobile(String resMobile) {
        this.resMobile = resMobile;
    }

    public String getQualificationCerrificatePhotoUrl() {
        return qualificationCerrificatePhotoUrl;
    }

    public void setQualificationCerrificatePhotoUrl(String qualificationCerrificatePhotoUrl) {
        this.qualificationCerrificatePhotoUrl = qualificationCerrificatePhotoUrl;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccName() {
        return bankAccName;
    }

    public void setBankAccName(String bankAccName) {
        this.bankAccName = bankAccName;
    }

    public String getSupportingDangerousUrl() {
        return supportingDangerousUrl;
    }

    public void setSupportingDangerousUrl(String supportingDangerousUrl) {
        this.supportingDangerousUrl = supportingDangerousUrl;
    }

    public String getTaxpayerBankCardUrl() {
        return taxpayerBankCardUrl;
    }

    public void setTaxpayerBankCardUrl(String taxpayerBankCardUrl) {
        this.taxpayerBankCardUrl = taxpayerBankCardUrl;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getIsEndless() {
        return isEndless;
    }

    public void setIsEndless(String isEndless) {
        this.isEndless = isEndless;
    }

    public String getDriverLicenseType() {
        return driverLicenseType;
    }

    public void setDriverLicenseType(String driverLicenseType) {
        this.driverLicenseType = driverLicenseType;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(String effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public void setBankcardNumber(String bankcardNumber) {
        this.bankcardNumber = bankcardNumber;
    }

    public String getBankcardNumber() {
        return bankcardNumber;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrivingYears(String drivingYears) {
        this.drivingYears = drivingYears;
    }

    public void setExecCount(int execCount) {
        this.execCount = execCount;
    }

    public void setIdPhotoUrl(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
    }

    public void setLicensePhotoUrl(String licensePhotoUrl) {
        this.licensePhotoUrl = licensePhotoUrl;
    }

    /**
     * Callers must use this exact casing, setid rather than setId, while the matching getter is
     * getIdBackPhotoFileUrl.
     */
    public void setidBackPhotoFileUrl(String idBackPhotoFileUrl) {
        this.idBackPhotoFileUrl = idBackPhotoFileUrl;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    /**
     * Assigns isRealname without a this. prefix, which works because the parameter name differs
     * from the field name.
     */
    public void setRealname(boolean realname) {
        isRealname = realname;
    }

    public int getExecCount() {
        return execCount;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrivingYears() {
        return drivingYears;
    }

    public String getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public String getLicensePhotoUrl() {
        return licensePhotoUrl;
    }

    public String getIdBackPhotoFileUrl() {
        return idBackPhotoFileUrl;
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

    public void setRelationType(int relationType) {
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

    public int getRelationType() {
        return relationType;
    }

    public boolean getIsRealname() {
        return isRealname;
    }

    /**
     * Returns -1 whenever the stored status is null, so the result is never null and unboxing it
     * cannot throw. For example, a fresh object yields -1, while after setCertificationStatus(2)
     * it yields 2.
     */
    public Integer getCertificationStatus() {
        return certificationStatus == null?-1:certificationStatus;
    }

    /**
     * Accepts null, which the getter then reports as -1.
     */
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

    public String getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(String relationTime) {
        this.relationTime = relationTime;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here too.
     */
    public void setArrOtherPhotoInfo(ArrayList<OtherPhotoInfo> arrOtherPhotoInfo) {
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
    }

    /**
     * Returns the held list directly, so edits through the returned list change this object's
     * state.
     */
    public ArrayList<OtherPhotoInfo> getArrOtherPhotoInfo() {
        return arrOtherPhotoInfo;
    }

    /**
     * Autoboxes the int into the Integer field.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ExpansionFieldColumn> getArrExpansionFieldColumn() {
        return arrExpansionFieldColumn;
    }

    public void setArrExpansionFieldColumn(ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn) {
        this.arrExpansionFieldColumn = arrExpansionFieldColumn;
    }
}
