/*
 * Serializable summary of one dispatch record: its ID and code, driver and vehicle summaries, a
 * status code, dates and update time as Strings, consignor and consignee contacts, and its cargo
 * list. Accessors store and return references directly, so a caller holding the ArrayList from
 * getArrCargoInfo changes the same list this object holds. isNotArrived is the only logic, and it
 * derives a yes/no answer from the status code.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DispatchAbstractInfo implements Serializable {
    private String dispatchID;
    private String dispatchCode;
    private DriverAbstractInfo driverAbstractInfo;
    /**
     * Typed VehicleAbstractInfo2, although its accessors use the name vehicleAbstractInfo.
     */
    private VehicleAbstractInfo2 vehicleAbstractInfo;
    private String dispatchStatus;
    private String deliveryDate;
    private String updateTime;
    private LinkmanInfo consignorInfo;
    private LinkmanInfo consigneeInfo;
    /**
     * Null until setArrCargoInfo is called; the getter does not create an empty list.
     */
    private ArrayList<CargoInfo> arrCargoInfo;
    private String destinationDate;

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public String getDestinationDate() {
        return destinationDate;
    }

    /**
     * Returns true only when dispatchStatus equals "1141000" or "1141010", ignoring case; every
     * other code gives false. The status must be set first, because a null dispatchStatus makes
     * the first equalsIgnoreCase call throw NullPointerException.
     */
    public boolean isNotArrived() {
        return dispatchStatus.equalsIgnoreCase("1141000") || dispatchStatus.equalsIgnoreCase("1141010");
    }

    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
    }

    public void setDispatchID(String dispatchID) {
        this.dispatchID = dispatchID;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public void setDriverAbstractInfo(DriverAbstractInfo driverAbstractInfo) {
        this.driverAbstractInfo = driverAbstractInfo;
    }

    public void setVehicleAbstractInfo(VehicleAbstractInfo2 vehicleAbstractInfo) {
        this.vehicleAbstractInfo = vehicleAbstractInfo;
    }

    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    public DriverAbstractInfo getDriverAbstractInfo() {
        return driverAbstractInfo;
    }

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public VehicleAbstractInfo2 getVehicleAbstractInfo() {
        return vehicleAbstractInfo;
    }
}
