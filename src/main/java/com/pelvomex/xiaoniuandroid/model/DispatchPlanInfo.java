/*
 * Holds one dispatch plan as a serializable bean: driver, vehicle and order IDs, the delivery and
 * destination centres with their flags, consignor and consignee contacts, a cargo list, dates,
 * valuation mode and payment mode. Each field has a setter and a getter that store and return it
 * as is, except getPaymentModeInfo, which substitutes a fresh object for null. Writing an instance
 * with Java serialization also needs LinkmanInfo, CargoInfo and PaymentModeInfo to be
 * serializable, or it throws NotSerializableException.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DispatchPlanInfo implements Serializable {

    private String driverID;
    private String destinationCentreID;
    private String deliveryCentreID;
    private LinkmanInfo consignorInfo;
    /**
     * Starts as an empty list, so getArrCargoInfo returns non-null unless setArrCargoInfo is
     * handed null.
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
    private LinkmanInfo consigneeInfo;
    /**
     * Dates are kept as raw strings; nothing here parses or checks their format.
     */
    private String deliveryDate;
    private String destinationDate;
    /**
     * These flags are set apart from the matching centre IDs; setting an ID never changes a flag,
     * so callers must keep the two consistent themselves.
     */
    private boolean isDeliveryCentre;
    private boolean isDestinationCentre;
    private String dispatchID;
    private String orderID;
    private String vehicleID;
    private PaymentModeInfo paymentModeInfo;
    private String valuationMode;

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public void setDestinationCentreID(String destinationCentreID) {
        this.destinationCentreID = destinationCentreID;
    }

    public void setDestinationCentre(boolean destinationCentre) {
        isDestinationCentre = destinationCentre;
    }

    public void setDeliveryCentreID(String deliveryCentreID) {
        this.deliveryCentreID = deliveryCentreID;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes through either reference are
     * seen by both.
     */
    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    public void setDeliveryCentre(boolean deliveryCentre) {
        isDeliveryCentre = deliveryCentre;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public void setDispatchID(String dispatchID) {
        this.dispatchID = dispatchID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }


    public String getDriverID() {
        return driverID;
    }

    public String getDestinationCentreID() {
        return destinationCentreID;
    }

    public String getDeliveryCentreID() {
        return deliveryCentreID;
    }

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDestinationDate() {
        return destinationDate;
    }

    public String getDispatchID() {
        return dispatchID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public PaymentModeInfo getPaymentModeInfo() {
        // When unset, a new PaymentModeInfo is returned but not stored, so each call yields a
        // different object and changes made to it are lost; call setPaymentModeInfo to keep one.
        if (this.paymentModeInfo == null) {
            return new PaymentModeInfo();
        }
        return paymentModeInfo;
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
}
