/*
 * Holds five dashboard totals, all as Strings, with plain getters and setters; unlike the other
 * models in this package it does not implement Serializable.
 */
package com.pelvomex.xiaoniuandroid.model;

public class DesktopStatisticsInfo {

    /**
     * dispatchBatchCount : 0
     * unpaidAmount : 0
     * paidAmount : 0
     * turnover : 0
     * vehicleCount : 0
     */

    String dispatchBatchCount, unpaidAmount, paidAmount, turnover, vehicleCount;

    /**
     * The fields are package-private, so classes in this package can read them without these
     * getters. Values come back exactly as stored, null when unset, and are never converted to
     * numbers.
     */
    public String getDispatchBatchCount() {
        return dispatchBatchCount;
    }

    public void setDispatchBatchCount(String dispatchBatchCount) {
        this.dispatchBatchCount = dispatchBatchCount;
    }

    public String getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(String unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(String vehicleCount) {
        this.vehicleCount = vehicleCount;
    }
}
