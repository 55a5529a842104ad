/*
 * Holds a short company profile: identity, VIP and certification state, counts, turnover and
 * service rating. Most getters return the stored wrapper value as is, so a missing value comes
 * back as null. Only getTradedCount, getIsVip and getCertificationStatus replace null with a
 * default (0, false and -1). Unlike CompanyInfo, serviceStar is kept and returned as a String with
 * no parsing.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CompanyAbstractInfo implements Serializable {
    private String companyID;
    private String companyName;
    private Boolean isVip;
    private String orgType;
    private Integer goodsCount;
    private Integer vehicleTeamCount;


    /**
     * Kept as a nullable Integer; getCertificationStatus maps null to -1, so an unset status reads
     * as -1 rather than null.
     */
    private Integer certificationStatus;//年检状态
    private Integer tradedCount;
    private Integer evaluationCount;
    private Integer complainCount;
    private Double turnover;
    private String serviceStar;


    /**
     * Stored and returned as given; no format check is made on the code here.
     */
    private String unifiedSocialCreditIdentifier;

    public String getUnifiedSocialCreditIdentifier() {
        return unifiedSocialCreditIdentifier;
    }

    public void setUnifiedSocialCreditIdentifier(String unifiedSocialCreditIdentifier) {
        this.unifiedSocialCreditIdentifier = unifiedSocialCreditIdentifier;
    }

    public void setTradedCount(Integer tradedCount) {
        this.tradedCount = tradedCount;
    }

    public void setEvaluationCount(Integer evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public void setComplainCount(Integer complainCount) {
        this.complainCount = complainCount;
    }

    public void setTurnover(Double turnover) {
        this.turnover = turnover;
    }

    public void setServiceStar(String serviceStar) {
        this.serviceStar = serviceStar;
    }

    public Integer getTradedCount() {
        // A null count reads as 0, so callers can unbox the result without a null check, while the
        // stored field itself stays null.
        return tradedCount == null ? 0 : tradedCount;
    }

    public Integer getEvaluationCount() {
        // Unlike getTradedCount, this returns null when no count was set, and unboxing that null
        // to an int throws NullPointerException.
        return evaluationCount;
    }

    public Integer getComplainCount() {
        return complainCount;
    }

    public Double getTurnover() {
        return turnover;
    }

    public String getServiceStar() {
        return serviceStar;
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
     * 是否是VIP状态
     */
    public Boolean getIsVip() {
        // Null maps to false, so a company with no VIP value counts as non-VIP.
        return isVip == null ? false : isVip;
    }

    /**
     * 是否是VIP状态
     */
    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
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
     * 物品数量
     */
    public Integer getGoodsCount() {
        // Returns null when unset, as getVehicleTeamCount does; no default is applied.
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
     * 年检状态
     */
    public Integer getCertificationStatus() {
        return certificationStatus == null ? -1 : certificationStatus;
    }

    /**
     * 年检状态
     */
    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

}
