/*
 * Carries one vehicle's entry in a dispatch queue: queue and vehicle identifiers, tonnage figures,
 * whether it accepts dispatch adjustment, validity and creation times, dispatch batch, status,
 * operator, and destination and planned delivery addresses. Each method is a plain getter or
 * setter over one field, with no defaults, validation or derived values, so every value comes back
 * exactly as set and unset fields read as null. It implements Serializable, so the AddressInfo
 * objects it holds must also be serializable for Java serialization of the whole entry to succeed.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VehicleQueueInfo implements Serializable {
    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    String vehicleQueueID;
    String vehicleID;
    String vehicleCode;
    /**
     * Tonnage values are strings, so callers must parse them before any arithmetic and handle text
     * that is not a number.
     */
    String vehicleTonnage;
    /**
     * Boxed, so null means not set, and unboxing it without a null check throws
     * NullPointerException.
     */
    Boolean acceptAdjust;//是否接受调度
    /**
     * Times and dates here are strings with no parsing or format check.
     */
    String validEndTime;
    String dispatchBatchID;
    String dispatchBatchCode;
    String remark;
    /**
     * Independent of queueStatusDesc; setting the status code does not update its description.
     */
    String queueStatus;
    String operateUserID;
    String operateUserName;
    String emptyTonnage;
    String createTime;
    String vehicleTypeDesc;
    String vehicleLengthOrShipZoneDesc;
    /**
     * Held by reference: the setter stores the caller's AddressInfo without copying, so later
     * changes to that object show up here.
     */
    AddressInfo destinationAddressInfo;
    String planDeliveryDate;
    String queueStatusDesc;
    /**
     * Separate from destinationAddressInfo; nothing keeps the two addresses in step.
     */
    AddressInfo planDeliveryAddressInfo;

    public String getVehicleQueueID() {
        return vehicleQueueID;
    }

    public void setVehicleQueueID(String vehicleQueueID) {
        this.vehicleQueueID = vehicleQueueID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }

    public void setVehicleTonnage(String vehicleTonnage) {
        this.vehicleTonnage = vehicleTonnage;
    }

    public Boolean getAcceptAdjust() {
        return acceptAdjust;
    }

    public void setAcceptAdjust(Boolean acceptAdjust) {
        this.acceptAdjust = acceptAdjust;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getDispatchBatchID() {
        return dispatchBatchID;
    }

    public void setDispatchBatchID(String dispatchBatchID) {
        this.dispatchBatchID = dispatchBatchID;
    }

    public String getDispatchBatchCode() {
        return dispatchBatchCode;
    }

    public void setDispatchBatchCode(String dispatchBatchCode) {
        this.dispatchBatchCode = dispatchBatchCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(String queueStatus) {
        this.queueStatus = queueStatus;
    }

    public String getOperateUserID() {
        return operateUserID;
    }

    public void setOperateUserID(String operateUserID) {
        this.operateUserID = operateUserID;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getEmptyTonnage() {
        return emptyTonnage;
    }

    public void setEmptyTonnage(String emptyTonnage) {
        this.emptyTonnage = emptyTonnage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public void setVehicleTypeDesc(String vehicleTypeDesc) {
        this.vehicleTypeDesc = vehicleTypeDesc;
    }

    public String getVehicleLengthOrShipZoneDesc() {
        return vehicleLengthOrShipZoneDesc;
    }

    public void setVehicleLengthOrShipZoneDesc(String vehicleLengthOrShipZoneDesc) {
        this.vehicleLengthOrShipZoneDesc = vehicleLengthOrShipZoneDesc;
    }

    public AddressInfo getDestinationAddressInfo() {
        return destinationAddressInfo;
    }

    public void setDestinationAddressInfo(AddressInfo destinationAddressInfo) {
        this.destinationAddressInfo = destinationAddressInfo;
    }

    public String getPlanDeliveryDate() {
        return planDeliveryDate;
    }

    public void setPlanDeliveryDate(String planDeliveryDate) {
        this.planDeliveryDate = planDeliveryDate;
    }

    public String getQueueStatusDesc() {
        return queueStatusDesc;
    }

    public void setQueueStatusDesc(String queueStatusDesc) {
        this.queueStatusDesc = queueStatusDesc;
    }

    public AddressInfo getPlanDeliveryAddressInfo() {
        return planDeliveryAddressInfo;
    }

    public void setPlanDeliveryAddressInfo(AddressInfo planDeliveryAddressInfo) {
        this.planDeliveryAddressInfo = planDeliveryAddressInfo;
    }
}
