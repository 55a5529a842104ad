/*
 * Holds one route record as a serializable bean: text fields for ids, status, charges, dates,
 * distances and flags, nested contact, company, amount and freight objects, and a list of cargo
 * entries. Each getter returns the stored reference and each setter replaces it. Neither step
 * checks or converts anything, so numbers, dates and yes/no values arrive as text and callers must
 * parse them. Only the cargo list starts with a value, an empty list; every other field stays null
 * until its setter runs. Java serialization of an instance also writes each non-null nested
 * object, so those types must be serializable for writing to succeed.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteInfo implements Serializable {
    /*状态routeStatus*/
    public final static String executing = "3028010"; //执行
    public final static String offtime = "3028020";//过期
    public final static String cancel = "3028030";//取消

    /**
     * Fields have package access, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String routeID;
    String routeNo;
    String routeStatus;

    /**
     * Contact records for the two ends of the route, kept apart from the company records below;
     * either may be null.
     */
    LinkmanInfo consignorInfo;
    LinkmanInfo consigneeInfo;

    /**
     * Four separate company roles; each setter stores only its own reference, and nothing checks
     * whether two roles name the same company.
     */
    CompanyInfo trustorInfo;
    CompanyInfo carrierInfo;
    CompanyInfo senderCompanyInfo;
    CompanyInfo consigneeCompanyInfo;

    /*货物信息，即运单包含货物种类名称*/
    ArrayList<CargoInfo> arrCargoInfo=new ArrayList<CargoInfo>();

    /**
     * Both values are free text with no unit attached; reading either as a number is left to the
     * caller.
     */
    String duration;/*时效*/
    String tonnage;//吨位

    /**
     * Each charge sits next to its id. Every value has its own setter and nothing ties the two
     * together, so changing a charge leaves its id as it was unless that is set too.
     */
    String invoiceReq;/*运单是否开票*/
    String orderChargeId;
    String orderCharge;/*订单单价*/
    String batchChargeId;
    String batchCharge;/*调度单单价*/
    /**
     * Validity dates are plain strings with no format check, and nothing here checks that the
     * start comes before the end.
     */
    String startValidDate;
    String endValidDate;
    String creater;

    /**
     * Each QR code has a file id and a URL, set separately, so one can be present without the
     * other.
     */
    String batchQrcodeFileId;
    String batchQrcodeFileURL;
    String signQrcodeFileId;
    String signQrcodeFileURL;
    String createTime;

    /**
     * Flag and count held as text; a count of "3" must be parsed before any arithmetic.
     */
    String isInvalid;
    String batchCount;
    String valuationMode;/*记价方式*/

    /**
     * Three independent amount objects; setting one does not recompute or touch the others.
     */
    AmountInfo sumAmountInfo;/*汇总金额*/
    AmountInfo realAmountInfo;/*实运金额*/
    AmountInfo planAmountInfo;/*计划金额*/

    /*车次号*/
    String trainNumber;
    /**
     * Two freight records of the same type, told apart only by field name; each has its own getter
     * and setter pair.
     */
    FreightInfo freightInfo; //订单运费
    FreightInfo freightInfo2;//调车单运费
    /**
     * Two distances stored side by side as text; neither is derived from the other.
     */
    String orderDistance;//行驶里程
    String dispatchBatchDistance;//行驶里程
   /**
    * Loading value stored as text, with no default, so it reads null until set.
    */
   String nowLoading;


    /**
     * Photo and overload flags are strings, so callers compare their text rather than testing a
     * boolean.
     */
    String arrLoadinPphotoNeed;
    String overTon;

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public void setRouteNo(String routeNo) {
        this.routeNo = routeNo;
    }

    public String getRouteStatus() {
        return routeStatus;
    }

    public void setRouteStatus(String routeStatus) {
        this.routeStatus = routeStatus;
    }

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public CompanyInfo getTrustorInfo() {
        return trustorInfo;
    }

    public void setTrustorInfo(CompanyInfo trustorInfo) {
        this.trustorInfo = trustorInfo;
    }

    public CompanyInfo getCarrierInfo() {
        return carrierInfo;
    }

    public void setCarrierInfo(CompanyInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public CompanyInfo getSenderCompanyInfo() {
        return senderCompanyInfo;
    }

    public void setSenderCompanyInfo(CompanyInfo senderCompanyInfo) {
        this.senderCompanyInfo = senderCompanyInfo;
    }

    public CompanyInfo getConsigneeCompanyInfo() {
        return consigneeCompanyInfo;
    }

    public void setConsigneeCompanyInfo(CompanyInfo consigneeCompanyInfo) {
        this.consigneeCompanyInfo = consigneeCompanyInfo;
    }

    /**
     * Returns the live list rather than a copy, so adding to the result changes this route's
     * cargo; with no setter call it is the empty default.
     */
    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null instead of
     * an empty list.
     */
    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getInvoiceReq() {
        return invoiceReq;
    }

    public void setInvoiceReq(String invoiceReq) {
        this.invoiceReq = invoiceReq;
    }

    public String getOrderChargeId() {
        return orderChargeId;
    }

    public void setOrderChargeId(String orderChargeId) {
        this.orderChargeId = orderChargeId;
    }

    public String getOrderCharge() {
        return orderCharge;
    }

    public void setOrderCharge(String orderCharge) {
        this.orderCharge = orderCharge;
    }

    public String getBatchChargeId() {
        return batchChargeId;
    }

    public void setBatchChargeId(String batchChargeId) {
        this.batchChargeId = batchChargeId;
    }

    public String getBatchCharge() {
        return batchCharge;
    }

    public void setBatchCharge(String batchCharge) {
        this.batchCharge = batchCharge;
    }

    public String getStartValidDate() {
        return startValidDate;
    }

    public void setStartValidDate(String startValidDate) {
        this.startValidDate = startValidDate;
    }

    public String getEndValidDate() {
        return endValidDate;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getBatchQrcodeFileId() {
        return batchQrcodeFileId;
    }

    public void setBatchQrcodeFileId(String batchQrcodeFileId) {
        this.batchQrcodeFileId = batchQrcodeFileId;
    }

    public String getBatchQrcodeFileURL() {
        return batchQrcodeFileURL;
    }

    public void setBatchQrcodeFileURL(String batchQrcodeFileURL) {
        this.batchQrcodeFileURL = batchQrcodeFileURL;
    }

    public String getSignQrcodeFileId() {
        return signQrcodeFileId;
    }

    public void setSignQrcodeFileId(String signQrcodeFileId) {
        this.signQrcodeFileId = signQrcodeFileId;
    }

    public String getSignQrcodeFileURL() {
        return signQrcodeFileURL;
    }

    public void setSignQrcodeFileURL(String signQrcodeFileURL) {
        this.signQrcodeFileURL = signQrcodeFileURL;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(String isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(String batchCount) {
        this.batchCount = batchCount;
    }

    public String getValuationMode() {
        return valuationMode;
    }

    public void setValuationMode(String valuationMode) {
        this.valuationMode = valuationMode;
    }

    /**
     * Returns null when no summary amount has been set; there is no empty default as there is for
     * the cargo list.
     */
    public AmountInfo getSumAmountInfo() {
        return sumAmountInfo;
    }

    public void setSumAmountInfo(AmountInfo sumAmountInfo) {
        this.sumAmountInfo = sumAmountInfo;
    }

    public AmountInfo getRealAmountInfo() {
        return realAmountInfo;
    }

    public void setRealAmountInfo(AmountInfo realAmountInfo) {
        this.realAmountInfo = realAmountInfo;
    }

    public AmountInfo getPlanAmountInfo() {
        return planAmountInfo;
    }

    public void setPlanAmountInfo(AmountInfo planAmountInfo) {
        this.planAmountInfo = planAmountInfo;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    /**
     * Returns null until set; the getter does not create an empty record.
     */
    public FreightInfo getFreightInfo() {
        return freightInfo;
    }

    public void setFreightInfo(FreightInfo freightInfo) {
        this.freightInfo = freightInfo;
    }

    public FreightInfo getFreightInfo2() {
        return freightInfo2;
    }

    public void setFreightInfo2(FreightInfo freightInfo2) {
        this.freightInfo2 = freightInfo2;
    }

    public String getOrderDistance() {
        return orderDistance;
    }

    public void setOrderDistance(String orderDistance) {
        this.orderDistance = orderDistance;
    }

    public String getDispatchBatchDistance() {
        return dispatchBatchDistance;
    }

    public void setDispatchBatchDistance(String dispatchBatchDistance) {
        this.dispatchBatchDistance = dispatchBatchDistance;
    }

    public String getNowLoading() {
        return nowLoading;
    }

    public void setNowLoading(String nowLoading) {
        this.nowLoading = nowLoading;
    }

    public String getArrLoadinPphotoNeed() {
        return arrLoadinPphotoNeed;
    }

    public void setArrLoadinPphotoNeed(String arrLoadinPphotoNeed) {
        this.arrLoadinPphotoNeed = arrLoadinPphotoNeed;
    }

    /**
     * Returns the raw text, or null when unset.
     */
    public String getOverTon() {
        return overTon;
    }

    public void setOverTon(String overTon) {
        this.overTon = overTon;
    }
}
