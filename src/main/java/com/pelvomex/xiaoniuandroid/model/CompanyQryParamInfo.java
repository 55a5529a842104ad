/*
 * Holds one company's searchable attributes as plain strings and Booleans: identity,
 * administrator, type code and name, creation time, VIP and certification state, role flags,
 * region and street, and certificate details. Every getter returns its field unchanged. Unlike
 * CompanyInfo, no null Boolean is replaced by a default, so callers must handle null for each flag
 * before unboxing it.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CompanyQryParamInfo implements Serializable {
    private String companyID;
    private String companyName;
    private String adminName;
    private String adminMobile;
    /**
     * Code and display name are set separately, and nothing keeps them consistent.
     * CompanyInfo.getCompanyTypeName derives a name from a code, but this class does not.
     */
    private String companyTypeCode;
    private String companyTypeName;
    /**
     * Kept as a String; no date parsing or format check is done here.
     */
    private String createTime;
    private Boolean isVip;
    /**
     * A String here, whereas CompanyInfo keeps certificationStatus as an Integer; this class does
     * not convert between them.
     */
    private String certificationState;
    /**
     * These four role flags are independent; nothing stops more than one being true, or all of
     * them being null.
     */
    private Boolean isTrustor;
    private Boolean isTrader;
    private Boolean isCarrier;
    private Boolean isSuppler;
    private String adminDivisionName; // 区域名称
    private String streetName; //街道名称

    /**
     * The certificate identifiers and enableStatus are stored as given, with no check or link
     * between them.
     */
    private String roadTransportCertificateId;
    private String licenseNo;
    private String enableStatus;    //证件状态

    /**
     * 企业ID
     */
    public String getCompanyID() {
        return companyID;
    }

    /**
     * 企业ID
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }


    /**
     * 企业名称
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 企业名称
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 管理员名称
     */
    public String getAdminName() {
        return adminName;
    }

    /**
     * 管理员名称
     */
    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    /**
     * 管理员手机
     */
    public String getAdminMobile() {
        return adminMobile;
    }

    /**
     * 管理员手机
     */
    public void setAdminMobile(String adminMobile) {
        this.adminMobile = adminMobile;
    }


    /**
     * 企业类型代码
     */
    public String getCompanyTypeCode() {
        return companyTypeCode;
    }

    /**
     * 企业类型代码
     */
    public void setCompanyTypeCode(String companyTypeCode) {
        this.companyTypeCode = companyTypeCode;
    }

    /**
     * 企业类型名称
     */
    public String getCompanyTypeName() {
        return companyTypeName;
    }

    /**
     * 企业类型名称
     */
    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }


    /**
     * 创建日期
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 创建日期
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    /**
     * 是否是VIP状态
     */
    public Boolean getVip() {
        // Returns the raw Boolean, which may be null; unboxing it in a condition would then throw
        // NullPointerException.
        return isVip;
    }

    /**
     * 是否是VIP状态
     */
    public void setVip(Boolean vip) {
        isVip = vip;
    }

    /**
     * 认证状态
     */
    public String getCertificationState() {
        return certificationState;
    }

    /**
     * 认证状态
     */
    public void setCertificationState(String certificationState) {
        this.certificationState = certificationState;
    }


    /**
     * 是否是托运人
     */
    public Boolean getTrustor() {
        return isTrustor;
    }

    /**
     * 是否是托运人
     */
    public void setTrustor(Boolean trustor) {
        isTrustor = trustor;
    }

    /**
     * 是否是贸易商
     */
    public Boolean getTrader() {
        return isTrader;
    }

    /**
     * 是否是贸易商
     */
    public void setTrader(Boolean trader) {
        isTrader = trader;
    }

    /**
     * 是否是承运人
     */
    public Boolean getCarrier() {
        return isCarrier;
    }

    /**
     * 是否是承运人
     */
    public void setCarrier(Boolean carrier) {
        isCarrier = carrier;
    }

    /**
     * Like the other role flags, returns null when unset.
     */
    public Boolean getSuppler() {
        return isSuppler;
    }

    public void setSuppler(Boolean suppler) {
        isSuppler = suppler;
    }

    public String getAdminDivisionName() {
        return adminDivisionName;
    }

    public void setAdminDivisionName(String adminDivisionName) {
        this.adminDivisionName = adminDivisionName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getRoadTransportCertificateId() {
        return roadTransportCertificateId;
    }

    public void setRoadTransportCertificateId(String roadTransportCertificateId) {
        this.roadTransportCertificateId = roadTransportCertificateId;
    }


    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }
}
