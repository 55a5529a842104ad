/*
 * Holds one dispatch batch: its status, audit, settlement and write-off fields, drivers and
 * escort, vehicle, dispatcher, fees, payment modes, and a list of DispatchAbstractInfo2 records.
 * Public string constants list batch status codes and pause-reason codes. This class stores those
 * codes but never compares against them. Several getters return a new empty object when the field
 * is null, while others, such as getCarrierInfo, can return null. Two getters derive values:
 * getPause maps null to 0, and getSegmentSort adds leading zeros.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DispatchBatchInfo implements Serializable {

  //调度批次状态  未执行
    public static final String dispatchbatch_unexecuted = "1142000";
    //调度批次状态  运行中
    public static final String dispatchbatch_run = "1142010";
    //调度批次状态  已装货
    public static final String dispatchbatch_loaded = "1142020";
    //调度批次状态  已到达
    public static final String dispatchbatch_arrived = "1142030";
    //调度批次状态  已签收
    public static final String dispatchbatch_signed = "1142040";
    //调度批次状态  已中止
    public static final String dispatchbatch_breaked = "1143050";
    //调度批次状态  已接单
    public static final String dispatchbatch_received = "1142080";
    //调度批次状态 已拒单
    public static final String dispatchbatch_refuse = "1142090";
    //暂停原因：更换车辆
    public static final String pause_change_car="10000011";
    //暂停原因：更换司机
    public static final String pause_change_driver = "10000012";
    //暂停原因：更换手机号
    public static final String pause_change_phone = "10000013";

    /**
     * The audit and status fields are raw strings. Nothing here checks them against the constants
     * above.
     */
    private String businessAudit;//业务审核
    private String createTime;//创建单据时间

    public String getBusinessAudit() {
        return businessAudit;
    }

    public void setBusinessAudit(String businessAudit) {
        this.businessAudit = businessAudit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String financeAudit; // 财务审核

    public String getFinanceAudit() {
        return financeAudit;
    }

    public void setFinanceAudit(String financeAudit) {
        this.financeAudit = financeAudit;
    }

    private UserInfo carrierInfo;// 承运人信息

    /**
     * Unlike the same-named getter in DispatchAbstractInfo2, this one has no default and returns
     * null when no carrier has been set.
     */
    public UserInfo getCarrierInfo() {
        return carrierInfo;
    }

    public void setCarrierInfo(UserInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    private String verificationStatus;//冲销状态

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    private String receivePayAuditStatus;//收付款审核状态

    private String carryReceivePayAuditStatus;//装卸收付款审核状态

    public String getReceivePayAuditStatus() {
        return receivePayAuditStatus;
    }

    public void setReceivePayAuditStatus(String receivePayAuditStatus) {
        this.receivePayAuditStatus = receivePayAuditStatus;
    }

    public String getCarryReceivePayAuditStatus() {
        return carryReceivePayAuditStatus;
    }

    public void setCarryReceivePayAuditStatus(String carryReceivePayAuditStatus) {
        this.carryReceivePayAuditStatus = carryReceivePayAuditStatus;
    }

    private String verificationAmount;//冲销金额

    public String getVerificationAmount() {
        return verificationAmount;
    }

    public void setVerificationAmount(String verificationAmount) {
        this.verificationAmount = verificationAmount;
    }

    private String settlementObject;// 结算对象（装货 卸货 双结算）

    public String getSettlementObject() {
        return settlementObject;
    }

    public void setSettlementObject(String settlementObject) {
        this.settlementObject = settlementObject;
    }

    private String settlementType;

    /**
     * This int defaults to 0 when never set. The class gives no meaning to any other value.
     */
    public int getIsSettled() {
        return isSettled;
    }

    public void setIsSettled(int isSettled) {
        this.isSettled = isSettled;
    }

    private int isSettled;//账单是否结算


    /**
     * This is a double defaulting to 0.0. It is stored and returned with no rounding.
     */
    private double cargoDamagePrice;//货物破损价值

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    /**
     * This is typed OrderChargeCollectionInfo, while DispatchAbstractInfo2 uses
     * DispatchBatchChargeCollectionInfo for the same-named property. Copying between the two
     * classes cannot assign one field directly to the other.
     */
    private OrderChargeCollectionInfo dispatchBatchChargeCollectionInfo;//调度批次承运商信息


    public OrderChargeCollectionInfo getDispatchBatchChargeCollectionInfo() {
        return dispatchBatchChargeCollectionInfo;
    }

    public void setDispatchBatchChargeCollectionInfo(OrderChargeCollectionInfo dispatchBatchChargeCollectionInfo) {
        this.dispatchBatchChargeCollectionInfo = dispatchBatchChargeCollectionInfo;
    }

    private String dispatchBatchStatus;//调度批次状态

    public String getDispatchBatchStatus() {
        return dispatchBatchStatus;
    }

    public void setDispatchBatchStatus(String dispatchBatchStatus) {
        this.dispatchBatchStatus = dispatchBatchStatus;
    }

    private String dispatchBatchID;//调度单ID

    public String getDispatchBatchID() {
        return dispatchBatchID;
    }

    public void setDispatchBatchID(String dispatchBatchID) {
        this.dispatchBatchID = dispatchBatchID;
    }

    private DriverAbstractInfo chiefDriver;//主驾员信息
    private DriverAbstractInfo deputyDriver;//副驾驶员信息
    private LinkmanInfo entourage;//押运人信息

    /**
     * A null chiefDriver yields a new, unsaved DriverAbstractInfo on each call. deputyDriver and
     * entourage below work the same way.
     */
    public DriverAbstractInfo getChiefDriver() {
        return (chiefDriver == null) ? new DriverAbstractInfo() : chiefDriver;
    }

    public void setChiefDriver(DriverAbstractInfo chiefDriver) {
        this.chiefDriver = chiefDriver;
    }

    public DriverAbstractInfo getDeputyDriver() {
        return (deputyDriver == null) ? new DriverAbstractInfo() : deputyDriver;
    }

    public void setDeputyDriver(DriverAbstractInfo deputyDriver) {
        this.deputyDriver = deputyDriver;
    }

    public LinkmanInfo getEntourage() {
        return (entourage == null) ? new LinkmanInfo() : entourage;
    }

    public void setEntourage(LinkmanInfo entourage) {
        this.entourage = entourage;
    }

    private String feesTemplateID;// 费用模板ID

    public String getFeesTemplateID() {
        return feesTemplateID;
    }

    public void setFeesTemplateID(String feesTemplateID) {
        this.feesTemplateID = feesTemplateID;
    }

    /**
     * Starts as an empty list. The getter returns the live list, so changes through it stay on
     * this batch.
     */
    private ArrayList<PaymentModeInfo> arrPaymentModeInfo = new ArrayList<PaymentModeInfo>();//计价模式对应的费用

    public ArrayList<PaymentModeInfo> getArrPaymentModeInfo() {
        return arrPaymentModeInfo;
    }

    public void setArrPaymentModeInfo(ArrayList<PaymentModeInfo> arrPaymentModeInfo) {
        this.arrPaymentModeInfo = arrPaymentModeInfo;
    }

    private ArrayList<FeesInfo> arrFeesInfo = new ArrayList<FeesInfo>();// 费用集合信息

    public ArrayList<FeesInfo> getArrFeesInfo() {
        return arrFeesInfo;
    }

    public void setArrFeesInfo(ArrayList<FeesInfo> arrFeesInfo) {
        this.arrFeesInfo = arrFeesInfo;
    }

    /**
     * These are the batch's loading and unloading point records. Each one may carry its own nested
     * arrDispatchAbstractInfo.
     */
    private ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo = new ArrayList<DispatchAbstractInfo2>();//装卸点信息

    public ArrayList<DispatchAbstractInfo2> getArrDispatchAbstractInfo() {
        return arrDispatchAbstractInfo;
    }

    public void setArrDispatchAbstractInfo(ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo) {
        this.arrDispatchAbstractInfo = arrDispatchAbstractInfo;
    }

    private VehicleAbstractInfo2 vehicleAbstractInfo;//车辆信息

    /**
     * Returns a new VehicleAbstractInfo2 when unset, and that object is not kept. Use
     * setVehicleAbstractInfo to store vehicle data.
     */
    public VehicleAbstractInfo2 getVehicleAbstractInfo() {
        return (vehicleAbstractInfo == null) ? new VehicleAbstractInfo2() : vehicleAbstractInfo;
    }

    public void setVehicleAbstractInfo(VehicleAbstractInfo2 vehicleAbstractInfo) {
        this.vehicleAbstractInfo = vehicleAbstractInfo;
    }

    private String updateTime;//修改时间

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private UserSimpleInfo dispatcher;//调度员

    public UserSimpleInfo getDispatcher() {
        return (dispatcher == null) ? new UserSimpleInfo() : dispatcher;
    }

    public void setDispatcher(UserSimpleInfo dispatcher) {
        this.dispatcher = dispatcher;
    }

    private String desc;//描述

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    private String dispatchBatchCode;//调度批次编号
    public String getDispatchBatchCode() {
        return dispatchBatchCode;
    }

    public void setDispatchBatchCode(String dispatchBatchCode) {
        this.dispatchBatchCode = dispatchBatchCode;
    }

    public double getCargoDamagePrice() {
        return cargoDamagePrice;
    }

    public void setCargoDamagePrice(double cargoDamagePrice) {
        this.cargoDamagePrice = cargoDamagePrice;
    }

    /**
     * This is a nullable Integer, but the getter never returns null. For example, unset gives 0,
     * and setPause(1) gives 1.
     */
    private Integer pause;//是否暂停标识
    public Integer getPause() {
        return pause == null ? 0 : pause;
    }
    public void setPause(Integer pause) {
        this.pause = pause;
    }


    private String segmentSort;//序列索引号

    /**
     * The getter adds exactly three zeros rather than padding to a fixed width. For example, null
     * gives "0000", "5" gives "0005", "12" gives "00012", and "" gives "000". Read the field
     * through the setter's input if the raw value is needed.
     */
    public String getSegmentSort() {
        if(segmentSort == null){
            return "0000";
        }
        return "000" + segmentSort;
    }

    public void setSegmentSort(String segmentSort) {
        this.segmentSort = segmentSort;
    }

    /**
     * pauseType is stored independently of pause, so setting one does not change the other.
     */
    private String pauseType;//暂停类型

    public String getPauseType() {
        return pauseType;
    }

    public void setPauseType(String pauseType) {
        this.pauseType = pauseType;
    }

    private String sourceType;//来源类型
    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * This has no null default: getBusinessInfoFeeSetInfo returns null until set.
     */
    private BusinessInfoFeeSetInfo businessInfoFeeSetInfo;//商户费用设置

    public BusinessInfoFeeSetInfo getBusinessInfoFeeSetInfo() {
        return businessInfoFeeSetInfo;
    }

    public void setBusinessInfoFeeSetInfo(BusinessInfoFeeSetInfo businessInfoFeeSetInfo) {
        this.businessInfoFeeSetInfo = businessInfoFeeSetInfo;
    }
}
