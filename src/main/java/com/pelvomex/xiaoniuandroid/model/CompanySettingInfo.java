/*
 * Carries one company's settings as a mutable Serializable bean of boxed flags, codes, identifiers
 * and strings, each with a plain setter and getter and no logic linking one field to another. Most
 * getters return the stored value as is, so callers can get null back. A few substitute defaults
 * instead: getForceToOpt and getCargoDamage return 0, getOptCompanyName returns an empty string,
 * and getQuotationLimit, getQuotationClosingTime, getQuotationDisplay and getLoginNeedVerify
 * return false. isFregihtBroker and autoForward start as false on construction, yet their setters
 * accept null and their getters then return it unchanged.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class CompanySettingInfo implements Serializable {

    private String companySettingID;
    private Boolean quotationDisplay;//不参与报价显示
    private Boolean quotationLimit;//是否开启隐藏报价功能
    private Boolean quotationClosingTime;
    /**
     * Stored and returned without a null default, so unboxing getDriversReceiveOrder() into an int
     * throws NullPointerException while the field is unset.
     */
    private Integer driversReceiveOrder;//派车单司机抢单
    private Boolean loginNeedVerify;
    /**
     * The getter returns null when unset rather than 0, unlike getCargoDamage, so check for null
     * or compare with equals before treating it as the documented 0/1 flag.
     */
    private Integer isInvoiceRequest;//是否强制填写开票信息  0:否  1:是
    private Integer cargoDamage;//货物损坏单位

    private String optCompanyID;                         // 货运经纪人所属公司
    private String optCompanyName;                       // 货运经纪人所属公司
    /**
     * Starts as false, so a new instance reports false, but setIsFregihtBroker(null) overwrites
     * that and getIsFregihtBroker then returns null.
     */
    private Boolean isFregihtBroker = false;             // 代运
    private Boolean autoForward = false;                 // 是否自动代运
    private Integer forceToOpt;                          // 配载网点是否强制规则调拨
    private Boolean goodsInsureEnable;                   //是否启用保险单
    /**
     * Held as a String, not a number; nothing here parses or checks it, so callers converting it
     * must handle null and non-numeric text.
     */
    private String goodsInsureRate;                      //保险费率
    private String goodsInsureSubjectId;                 //保险费科目
    private String freightSettleSwitch;                  //货物结算开关
    private Boolean checkDriverFace;                     //是否开启司机人脸识别核验功能
    private String loadReceiptSetting;                   //回单设置
    private String vehicleDispatchSetting;               //派车单设置
    /**
     * Only 0 and 1 are described, but nothing here restricts the stored value or replaces null
     * with a default.
     */
    private Integer showAddress;                         //派车单对方信息显示地址 0:不显示 1:显示
    private Integer shippingSign;                        //运单签收人显示签名信息 0:不显示 1:显示
    private String companyAgentId;                       // 经纪人所属公司id（代运网点)

    private Boolean certificationQuotation;              //是否开启认证报价

    public Integer getShippingSign() {
        return shippingSign;
    }

    public void setShippingSign(Integer shippingSign) {
        this.shippingSign = shippingSign;
    }

    public Integer getShowAddress() {
        return showAddress;
    }

    public void setShowAddress(Integer showAddress) {
        this.showAddress = showAddress;
    }

    public Boolean getCertificationQuotation() {
        return certificationQuotation;
    }

    public void setCertificationQuotation(Boolean certificationQuotation) {
        this.certificationQuotation = certificationQuotation;
    }

    public String getCompanyAgentId() {
        return companyAgentId;
    }

    public void setCompanyAgentId(String companyAgentId) {
        this.companyAgentId = companyAgentId;
    }

    public String getFreightSettleSwitch() {
        return freightSettleSwitch;
    }

    public void setFreightSettleSwitch(String freightSettleSwitch) {
        this.freightSettleSwitch = freightSettleSwitch;
    }

    public Boolean getCheckDriverFace() {
        return checkDriverFace;
    }

    public void setCheckDriverFace(Boolean checkDriverFace) {
        this.checkDriverFace = checkDriverFace;
    }

    public String getLoadReceiptSetting() {
        return loadReceiptSetting;
    }

    public void setLoadReceiptSetting(String loadReceiptSetting) {
        this.loadReceiptSetting = loadReceiptSetting;
    }

    public String getVehicleDispatchSetting() {
        return vehicleDispatchSetting;
    }

    public void setVehicleDispatchSetting(String vehicleDispatchSetting) {
        this.vehicleDispatchSetting = vehicleDispatchSetting;
    }

    public void setIsFregihtBroker(Boolean isFregihtBroker) {
        this.isFregihtBroker = isFregihtBroker;
    }

    public Boolean getIsFregihtBroker() {
        return isFregihtBroker;
    }

    public void setForceToOpt(Integer forceToOpt) {
        this.forceToOpt = forceToOpt;
    }

    /**
     * Reads null as 0, so an unset value behaves like an explicit 0 and the result can be unboxed
     * without a null check.
     */
    public Integer getForceToOpt() {
        return forceToOpt == null ? 0 : forceToOpt;
    }

    public void setAutoForward(Boolean autoForward) {
        this.autoForward = autoForward;
    }

    public Boolean getAutoForward() {
        return autoForward;
    }

    public void setOptCompanyID(String optCompanyID) {
        this.optCompanyID = optCompanyID;
    }

    public String getOptCompanyID() {
        return optCompanyID;
    }

    public void setOptCompanyName(String optCompanyName) {
        this.optCompanyName = optCompanyName;
    }

    public String getOptCompanyName() {
        // Returns an empty string for null so the name can be shown or concatenated directly;
        // getOptCompanyID above has no such default and can return null.
        return optCompanyName == null ? "" : optCompanyName;
    }

    public void setGoodsInsureEnable(Boolean goodsInsureEnable) {
        this.goodsInsureEnable = goodsInsureEnable;
    }

    public Boolean getGoodsInsureEnable() {
        // Unlike the quotation flags, this returns null when unset, so a condition such as if
        // (getGoodsInsureEnable()) throws NullPointerException until a value has been set.
        return goodsInsureEnable;
    }

    public void setGoodsInsureRate(String goodsInsureRate) {
        this.goodsInsureRate = goodsInsureRate;
    }

    public String getGoodsInsureRate() {
        return goodsInsureRate;
    }

    public void setGoodsInsureSubjectId(String goodsInsureSubjectId) {
        this.goodsInsureSubjectId = goodsInsureSubjectId;
    }

    public String getGoodsInsureSubjectId() {
        return goodsInsureSubjectId;
    }

    public String getCompanySettingID() {
        return companySettingID;
    }

    public void setCompanySettingID(String companySettingID) {
        this.companySettingID = companySettingID;
    }


    public Boolean getQuotationLimit() {
        // Null becomes false, so an unset flag reads as off; the next two quotation getters and
        // getLoginNeedVerify follow the same pattern.
        return quotationLimit == null ? false : quotationLimit;
    }

    public void setQuotationLimit(Boolean quotationLimit) {
        this.quotationLimit = quotationLimit;
    }

    public Boolean getQuotationClosingTime() {
        return quotationClosingTime == null ? false : quotationClosingTime;
    }

    public void setQuotationClosingTime(Boolean quotationClosingTime) {
        this.quotationClosingTime = quotationClosingTime;
    }

    public Boolean getQuotationDisplay() {
        return quotationDisplay == null ? false : quotationDisplay;
    }

    public void setQuotationDisplay(Boolean quotationDisplay) {
        this.quotationDisplay = quotationDisplay;
    }

    public Integer getDriversReceiveOrder() {
        return driversReceiveOrder;
    }

    public void setDriversReceiveOrder(Integer driversReceiveOrder) {
        this.driversReceiveOrder = driversReceiveOrder;
    }

    public Boolean getLoginNeedVerify() {
        return loginNeedVerify == null ? false : loginNeedVerify;
    }

    public void setLoginNeedVerify(Boolean loginNeedVerify) {
        this.loginNeedVerify = loginNeedVerify;
    }

    public Integer getIsInvoiceRequest() {
        return isInvoiceRequest;
    }

    public void setIsInvoiceRequest(Integer isInvoiceRequest) {
        this.isInvoiceRequest = isInvoiceRequest;
    }

    public Integer getCargoDamage() {
        // Null becomes 0, so a settings object whose cargoDamage was never set reports 0 and can
        // be unboxed without a check.
        return cargoDamage == null ? 0 : cargoDamage;
    }

    public void setCargoDamage(Integer cargoDamage) {
        this.cargoDamage = cargoDamage;
    }
}
