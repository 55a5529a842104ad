/*
 * Holds one trajectory snapshot: a current address, two distance strings, two time strings and two
 * string-to-string maps. Values are stored and returned exactly as set, with no parsing or unit
 * conversion. Unlike most models here, it does not implement Serializable.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.util.HashMap;

public class TrajectoryInfo {
    private String c2dDistance;
    private String currentAddress;
    private String d2cDistance;

    private String deliveryTime;

    private String destinationTime;
    private HashMap<String, String> timeConsuming;

    private HashMap<String, String> timeNeed;

    public TrajectoryInfo(){

    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setC2dDistance(String c2dDistance) {
        this.c2dDistance = c2dDistance;
    }

    public void setD2cDistance(String d2cDistance) {
        this.d2cDistance = d2cDistance;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDestinationTime(String destinationTime) {
        this.destinationTime = destinationTime;
    }

    /**
     * The setters for both maps take a raw HashMap and the getters return a raw HashMap, so
     * callers receive Object values and must cast each entry to String.
     */
    public void setTimeConsuming(HashMap timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public void setTimeNeed(HashMap timeNeed) {
        this.timeNeed = timeNeed;
    }

    public String getC2dDistance() {
        return c2dDistance;
    }

    public String getD2cDistance() {
        return d2cDistance;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDestinationTime() {
        return destinationTime;
    }

    public HashMap getTimeConsuming() {
        return timeConsuming;
    }

    public HashMap getTimeNeed() {
        return timeNeed;
    }
}
