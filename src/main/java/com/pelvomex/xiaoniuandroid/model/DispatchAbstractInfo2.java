/*
 * Holds one dispatch record as plain data: codes, IDs, status strings, timestamps kept as text,
 * vehicle, driver and party details, cargo, valuation and payment data, settlement and write-off
 * fields, and a selection flag. All state lives in fields reached through getters and setters, and
 * the only logic is the status test in isNotArrived and the null-substituting getters. Those
 * getters hand back a new empty object when the field is null, so callers can chain reads without
 * null checks. Edits made to such a substitute are not kept. The list fields start empty, and a
 * setter can replace them with another list or with null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so Java serialization needs every non-transient field's object,
 * including the nested lists, to be serializable as well.
 */
public class DispatchAbstractInfo2 implements Serializable {
    private String updateTime;// 修改时间
    private String settlementObject;// 结算对象（装货 卸货 双结算）
    private VehicleAbstractInfo2 vehicleAbstractInfo;// 车辆信息
    private String dispatchBatchID;// 调度批次ID
    private String dispatchBatchStatus;
    private DriverAbstractInfo chiefDriver;
    private String outerCode;
    private String valuationMode;// 计价模式
    private String valuationModeDesc;// 计价模式描述

    private String verificationAmount;//冲销金额
    private String verificationStatus;//冲销状态
    /**
     * This is a per-instance selection flag for multi-select. It starts false, and its accessors
     * are named isCheck/setCheck, not getIsCheck.
     */
    private boolean isCheck = false;// 多选
    private String financeAudit; //财务审核
    /**
     * This has no null default: getDispatchBatchChargeCollectionInfo returns null until the setter
     * is called.
     */
    private DispatchBatchChargeCollectionInfo dispatchBatchChargeCollectionInfo;//调度批次承运商信息


    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    /**
     * Declared after its accessors, which is legal in Java. It stays null until setDeliveryMode is
     * called.
     */
    private String deliveryMode;

    public String getOuterCode() {
        return outerCode;
    }

    public void setOuterCode(String outerCode) {
        this.outerCode = outerCode;
    }

    private String businessType;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getVerificationAmount() {
        return verificationAmount;
    }

    public void setVerificationAmount(String verificationAmount) {
        this.verificationAmount = verificationAmount;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getFinanceAudit() {
        return financeAudit;
    }

    public void setFinanceAudit(String financeAudit) {
        this.financeAudit = financeAudit;
    }

    public DispatchBatchChargeCollectionInfo getDispatchBatchChargeCollectionInfo() {
        return dispatchBatchChargeCollectionInfo;
    }

    public void setDispatchBatchChargeCollectionInfo(DispatchBatchChargeCollectionInfo dispatchBatchChargeCollectionInfo) {
        this.dispatchBatchChargeCollectionInfo = dispatchBatchChargeCollectionInfo;
    }

    /**
     * Returns the live list, so adding to or removing from the result changes this object's own
     * child records.
     */
    public ArrayList<DispatchAbstractInfo2> getArrDispatchAbstractInfo() {
        return arrDispatchAbstractInfo;
    }

    public void setArrDispatchAbstractInfo(
            ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo) {
        this.arrDispatchAbstractInfo = arrDispatchAbstractInfo;
    }

    /**
     * A list of this same type, so records can nest into a tree. It starts as an empty list, not
     * null, but setArrDispatchAbstractInfo(null) undoes that.
     */
    private ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo = new ArrayList<>();

    public ArrayList<PaymentModeInfo> getArrPaymentModeInfo() {
        return arrPaymentModeInfo;
    }

    public void setArrPaymentModeInfo(ArrayList<PaymentModeInfo> arrPaymentModeInfo) {
        this.arrPaymentModeInfo = arrPaymentModeInfo;
    }

    /**
     * The per-valuation-mode fee list, kept apart from the single paymentModeInfo field below.
     * Neither one is derived from the other.
     */
    private ArrayList<PaymentModeInfo> arrPaymentModeInfo = new ArrayList<>();//计价模式对应的费用


    public DriverAbstractInfo getChiefDriver() {
        return chiefDriver;
    }

    public void setChiefDriver(DriverAbstractInfo chiefDriver) {
        this.chiefDriver = chiefDriver;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getSettlementObject() {
        return settlementObject;
    }

    public void setSettlementObject(String settlementObject) {
        this.settlementObject = settlementObject;
    }

    public String getDispatchBatchStatus() {
        return dispatchBatchStatus;
    }

    public void setDispatchBatchStatus(String dispatchBatchStatus) {
        this.dispatchBatchStatus = dispatchBatchStatus;
    }


    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public String getDestinationDate() {
        return destinationDate;
    }

    private String destinationDate;// 到仓时间

    private String createTime;//创建单据时间
    private PaymentModeInfo paymentModeInfo;
    private String busiRealTime;

    /**
     * Needs dispatchStatus set first, because a null status throws NullPointerException at the
     * first equalsIgnoreCase. It returns true only when the status equals one of the two codes,
     * ignoring case: "1141010" gives true, and any other code gives false.
     */
    public boolean isNotArrived() {
        return (dispatchStatus.equalsIgnoreCase("1141000") || dispatchStatus
                .equalsIgnoreCase("1141010"));
    }

    /**
     * Starts empty rather than null, so getArrCargoInfo can be looped over safely until a setter
     * passes null.
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<CargoInfo>();// 货物信息

    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    private LinkmanInfo consigneeInfo;

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    private LinkmanInfo consignorInfo;

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    private String deliveryDate;

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private String dispatchCode;

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
    }

    private String dispatchID;

    public void setDispatchID(String dispatchID) {
        this.dispatchID = dispatchID;
    }

    private String dispatchStatus;

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public void setVehicleAbstractInfo(VehicleAbstractInfo2 vehicleAbstractInfo) {
        this.vehicleAbstractInfo = vehicleAbstractInfo;
    }

    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDispatchCode() {
        return dispatchCode;
    }

    public String getDispatchID() {
        return dispatchID;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    /**
     * When vehicleAbstractInfo is null, each call builds a new VehicleAbstractInfo2 that is never
     * stored. For example, getVehicleAbstractInfo().setX(...) on an unset record changes a
     * throwaway object, and the next call returns another blank one. Call setVehicleAbstractInfo
     * to keep changes.
     */
    public VehicleAbstractInfo2 getVehicleAbstractInfo() {
        return (vehicleAbstractInfo == null) ? new VehicleAbstractInfo2()
                : vehicleAbstractInfo;
    }

    private String orderID;// 委托单ID
    private String orderCode;// 委托单编号
    private UserInfo trustorInfo;// 委托人信息
    private UserInfo carrierInfo;// 承运人信息
    private UserSimpleInfo dispatcher;// 调度员信息
    /**
     * This field is separate from chiefDriver above, and neither setter updates the other.
     * getChiefDriver can return null, while getChiefDriverAbstractInfo substitutes an empty
     * DriverAbstractInfo.
     */
    private DriverAbstractInfo chiefDriverAbstractInfo;// 主驾信息

    public String getDispatchBatchID() {
        return dispatchBatchID;
    }

    public void setDispatchBatchID(String dispatchBatchID) {
        this.dispatchBatchID = dispatchBatchID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public UserInfo getTrustorInfo() {
        // Same rule as the vehicle getter: a null trustor gives a new unsaved UserInfo on every
        // call, so two calls never return the same instance until a value is set.
        return (trustorInfo == null) ? new UserInfo() : trustorInfo;
    }

    public void setTrustorInfo(UserInfo trustorInfo) {
        this.trustorInfo = trustorInfo;
    }

    public UserInfo getCarrierInfo() {
        return (carrierInfo == null) ? new UserInfo() : carrierInfo;
    }

    public void setCarrierInfo(UserInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public UserSimpleInfo getDispatcher() {
        return (dispatcher == null) ? new UserSimpleInfo() : dispatcher;
    }

    public void setDispatcher(UserSimpleInfo dispatcher) {
        this.dispatcher = dispatcher;
    }

    public DriverAbstractInfo getChiefDriverAbstractInfo() {
        return (chiefDriverAbstractInfo == null) ? new DriverAbstractInfo()
                : chiefDriverAbstractInfo;
    }

    public void setChiefDriverAbstractInfo(
            DriverAbstractInfo chiefDriverAbstractInfo) {
        this.chiefDriverAbstractInfo = chiefDriverAbstractInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * An unset paymentModeInfo yields a fresh PaymentModeInfo each time. Check the field through
     * the setter path, not this getter, to tell "unset" from "empty".
     */
    public PaymentModeInfo getPaymentModeInfo() {
        return (paymentModeInfo == null) ? new PaymentModeInfo()
                : paymentModeInfo;
    }

    public void setPaymentModeInfo(PaymentModeInfo paymentModeInfo) {
        this.paymentModeInfo = paymentModeInfo;
    }

    public String getValuationMode() {
        return valuationMode;
    }

    public void setValuationMode(String valuationMode) {
        this.valuationMode = valuationMode;
    }

    public String getValuationModeDesc() {
        return valuationModeDesc;
    }

    public void setValuationModeDesc(String valuationModeDesc) {
        this.valuationModeDesc = valuationModeDesc;
    }


    private String dispatchBatchCode;//调度批次编号
    public String getDispatchBatchCode() {
        return dispatchBatchCode;
    }

    public void setDispatchBatchCode(String dispatchBatchCode) {
        this.dispatchBatchCode = dispatchBatchCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean aCheck) {
        isCheck = aCheck;
    }

    public String getBusiRealTime() {
        return busiRealTime;
    }

    public void setBusiRealTime(String busiRealTime) {
        this.busiRealTime = busiRealTime;
    }

    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean changeVehicleOrDriver;//车辆司机是否变更过

    public boolean isChangeVehicleOrDriver() {
        return changeVehicleOrDriver;
    }

    public void setChangeVehicleOrDriver(boolean changeVehicleOrDriver) {
        this.changeVehicleOrDriver = changeVehicleOrDriver;
    }
}
