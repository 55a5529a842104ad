/*
 * Models a full company record: identity, organisation and company type, certification, VIP state
 * and trade counters, bank and tax details, photo URLs, and nested address, contact and settings
 * objects, plus the isChoose and isLoastOne flags. Many getters turn a null wrapper into a default
 * (false, 0 or -1). For nested objects they return an empty string or a fresh CompanySettingInfo
 * instead, so callers can use the result without a null check. The other getters return stored
 * values unchanged. getCompanyTypeName derives a label from companyType using the SHIPPER
 * constant. The service rating is passed in as an Integer, stored as a String and parsed back when
 * read.
 */
package com.pelvomex.xiaoniuandroid.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

    /**
     * These three org-type codes are static but not final, so every instance shares them and any
     * assignment made elsewhere changes them for all readers.
     */
    public static String legal_person = "2091010";//法人
    public static String natural_person = "2091000";//自然人
    public static String platform = "2091020";//平台方

    /**
     * Role codes for companyType; getCompanyTypeName checks only SHIPPER, and this class never
     * reads CARRIER or DRIVER.
     */
    public static final String SHIPPER = "2541010";//托运人
    public static final String CARRIER = "2541020";//承运人
    public static final String DRIVER = "2541030";//司机

    /**
     * 企业ID
     */
    private String companyID;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 组织类型
     */
    private String orgType;
    /**
     * 物品数量
     */
    private Integer goodsCount;
    /**
     * 车队数量
     */
    private Integer vehicleTeamCount;
    /**
     * 是否是VIP状态
     */
    private Boolean isVip;
    /**
     * 是否允许针对C销售(是否允许面向个人销售)
     */
    private Boolean isAllow2c;
    /**
     * 交易数量
     */
    private Integer tradedCount;
    private Integer evaluationCount;
    private Integer colleagueCount;
    /**
     * 营业执照照片路径
     */
    private String bizLicensePhotoUrl;
    /**
     * 企业照片路径
     */
    private String companyPhotoUrl;
    /**
     * 名片照片路径
     */
    private String bizCardPhotoUrl;
    /**
     * 地址信息
     */
    private AddressInfo addressInfo;
    /**
     * 紧急联系人信息
     */
    private LinkmanInfo linkmanInfo;
    /**
     * 企业图标
     */
    private String logoPhotoUrl;
    /**
     * 是否认证状态，true:认证，false:未认证
     */
    private Boolean isCertification;
    /**
     * 年检状态
     */
    private Integer certificationStatus;


    /**
     * Nullable; getSettleType reads null as 0.
     */
    private Integer settleType;

    /**
     * Nullable; getCompanySettingInfo substitutes a new empty object when this is null but never
     * stores it.
     */
    private CompanySettingInfo companySettingInfo;

    /**
     * 公司类型
     */
    private String companyType;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCreditIdentifier;
    /**
     * 税号
     */
    private String taxCode;
    /**
     * 开户银行账户
     */
    private String bankAccount;
    /**
     * 开户银行
     */
    private String openingBank;

    private Integer complainCount;
    private Double turnover;
    /**
     * Stored as a String even though setServiceStar takes an Integer and getServiceStar returns
     * one; those two methods do the conversion.
     */
    private String serviceStar;
    /**
     * 负责人
     */
    private String companyAdmin;
    /**
     * 负责人电话
     */
    private String resMobile;

    private String companyAgentCode;//平台id/车队认证代码
    private String bankAccountName;//账号名称

    private Boolean isNoCarCarrierPlatform; // 是否为没车托运平台

    /**
     * Both flags start as false, so their getters return false on a new object. The setters accept
     * null, and after that the getters return null.
     */
    private Boolean isChoose = false;
    private Boolean isLoastOne = false;

    public String getCompanyAdmin() {
        return companyAdmin;
    }

    public void setCompanyAdmin(String companyAdmin) {
        this.companyAdmin = companyAdmin;
    }

    public String getCompanyAgentCode() {
        return companyAgentCode;
    }

    public void setCompanyAgentCode(String companyAgentCode) {
        this.companyAgentCode = companyAgentCode;
    }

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

    public Boolean getCertification() {
        // Null reads as false, meaning not certified.
        return isCertification == null ? false : isCertification;
    }

    public void setCertification(Boolean certification) {
        isCertification = certification;
    }

    public String getUnifiedSocialCreditIdentifier() {
        return unifiedSocialCreditIdentifier;
    }

    public void setUnifiedSocialCreditIdentifier(String unifiedSocialCreditIdentifier) {
        this.unifiedSocialCreditIdentifier = unifiedSocialCreditIdentifier;
    }

    public String getResMobile() {
        return resMobile;
    }

    public void setResMobile(String resMobile) {
        this.resMobile = resMobile;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public Boolean isNoCarCarrierPlatform() {
        // Null reads as false.
        return isNoCarCarrierPlatform == null ? false : isNoCarCarrierPlatform;
    }

    public void setNoCarCarrierPlatform(Boolean noCarCarrierPlatform) {
        isNoCarCarrierPlatform = noCarCarrierPlatform;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setBizLicensePhotoUrl(String bizLicensePhotoUrl) {
        this.bizLicensePhotoUrl = bizLicensePhotoUrl;
    }

    public String getBizLicensePhotoUrl() {
        return bizLicensePhotoUrl;
    }

    public void setCompanyPhotoUrl(String companyPhotoUrl) {
        this.companyPhotoUrl = companyPhotoUrl;
    }

    public String getCompanyPhotoUrl() {
        return companyPhotoUrl;
    }

    public void setBizCardPhotoUrl(String bizCardPhotoUrl) {
        this.bizCardPhotoUrl = bizCardPhotoUrl;
    }

    public String getBizCardPhotoUrl() {
        return bizCardPhotoUrl;
    }

    public void setComplainCount(Integer complainCount) {
        this.complainCount = complainCount;
    }

    public void setTurnover(Double turnover) {
        this.turnover = turnover;
    }

    public void setServiceStar(Integer serviceStar) {
        // The argument must not be null, because toString is called on it directly and null throws
        // NullPointerException; an argument of 4 is stored as "4".
        this.serviceStar = serviceStar.toString();
    }

    public Integer getComplainCount() {
        // Null reads as 0.
        return complainCount == null ? 0 : complainCount;
    }

    public Double getTurnover() {
        return turnover;
    }

    public Integer getServiceStar() {
        // Parses the stored string as a double and truncates toward zero: "4" gives 4, "4.7" gives
        // 4, and null gives 0. A non-null stored string that does not parse as a number throws
        // NumberFormatException.
        return serviceStar == null ? 0 : (int) Double.parseDouble(serviceStar);
    }

    public String getLinkmanName() {
        // Returns an empty string rather than null when no contact object is set, otherwise the
        // value from LinkmanInfo; getLinkmanMobile and getTel follow the same rule.
        return linkmanInfo == null ? "" : linkmanInfo.getName();
    }

    public String getLinkmanMobile() {
        return linkmanInfo == null ? "" : linkmanInfo.getMobile();
    }

    public String getFullAddress() {
        // Empty string when addressInfo is null, otherwise whatever AddressInfo.getFullAddress
        // returns.
        return addressInfo == null ? "" : addressInfo.getFullAddress();
    }

    public String getTel() {
        return linkmanInfo == null ? "" : linkmanInfo.getTel();
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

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
     * 组织类型
     */
    public String getOrgType() {
        return orgType;
    }

    /**
     * 组织类型
     */
    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    /**
     * 企业名称
     */
    public String getCompanyName() {
        return companyName

                ;
    }

    public String getAnyCompanyName() {
        // Returns the same stored companyName as getCompanyName and behaves the same way.
        return companyName;
    }

    /**
     * 企业名称
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName

        ;
    }

    /**
     * 联系人信息
     */
    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }

    /**
     * 联系人信息
     */
    public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }

    /**
     * 交易数量
     */
    public Integer getTradedCount() {
        // Null reads as 0; getEvaluationCount and getColleagueCount do the same.
        return tradedCount == null ? 0 : tradedCount;
    }

    /**
     * 交易数量
     */
    public void setTradedCount(Integer tradedCount) {
        this.tradedCount = tradedCount;
    }

    /**
     * 评价数量
     */
    public Integer getEvaluationCount() {
        return evaluationCount == null ? 0 : evaluationCount;
    }

    /**
     * 评价数量
     */
    public void setEvaluationCount(Integer evaluationCount) {
        this.evaluationCount = evaluationCount;
    }


    /**
     * 地址信息
     */
    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * 地址信息
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * 同事数量
     */
    public Integer getColleagueCount() {
        return colleagueCount == null ? 0 : colleagueCount;
    }

    /**
     * 同事数量
     */
    public void setColleagueCount(Integer colleagueCount) {
        this.colleagueCount = colleagueCount;
    }

    /**
     * 物品数量
     */
    public Integer getGoodsCount() {
        // Returns null when unset; unlike the other counters no default is applied, and the same
        // holds for getVehicleTeamCount and getTurnover.
        return goodsCount;
    }

    /**
     * 物品数量
     */
    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * 车队数量
     */
    public Integer getVehicleTeamCount() {
        return vehicleTeamCount;
    }

    /**
     * 车队数量
     */
    public void setVehicleTeamCount(Integer vehicleTeamCount) {
        this.vehicleTeamCount = vehicleTeamCount;
    }

    /**
     * 是否是VIP状态
     */
    public Boolean getIsVip() {
        // Null reads as false.
        return isVip == null ? false : isVip;
    }

    /**
     * 是否是VIP状态
     */
    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * 结算方式
     */
    public Integer getSettleType() {
        // Null reads as 0.
        return settleType == null ? 0 : settleType;
    }

    /**
     * 结算方式
     */
    public void setSettleType(Integer settleType) {
        this.settleType = settleType;
    }

    public CompanySettingInfo getCompanySettingInfo() {
        // When the field is null, each call returns a newly created CompanySettingInfo without
        // storing it, so changes made to that object are lost; call setCompanySettingInfo to keep
        // settings.
        return companySettingInfo == null ? new CompanySettingInfo() : companySettingInfo;
    }

    public void setCompanySettingInfo(CompanySettingInfo companySettingInfo) {
        this.companySettingInfo = companySettingInfo;
    }

    //公司类型
    public String getCompanyTypeName() {
        // A null or empty companyType gives null. Otherwise a case-insensitive match with SHIPPER
        // gives 托运人, and every other code gives 承运人. For example, a companyType equal to DRIVER
        // returns 承运人.
        if (!TextUtils.isEmpty(companyType)) {
            if (companyType.equalsIgnoreCase(SHIPPER)) {
                return "托运人";
            } else {
                return "承运人";
            }
        }
        return null;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public Boolean getIsAllow2c() {
        // Null reads as false.
        return isAllow2c == null ? false : isAllow2c;
    }

    public void setIsAllow2c(Boolean allow2c) {
        isAllow2c = allow2c;
    }

    public Integer getCertificationStatus() {
        // Null reads as -1, so an unset status never comes back as null.
        return certificationStatus == null ? -1 : certificationStatus;
    }

    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }


}
