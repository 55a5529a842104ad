/*
 * Holds a gross weight and the time it was weighed. The weight getter turns a missing value into
 * 0.0, while the time string is returned exactly as stored, possibly null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class WeightInfo implements Serializable {
    private Double grossWeight;//毛重
    private String weightTime;//称重时间

    public Double getGrossWeight() {
        return grossWeight == null ? Double.valueOf(0.0) : grossWeight;
    }

    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getWeightTime() {
        return weightTime;
    }

    public void setWeightTime(String weightTime) {
        this.weightTime = weightTime;
    }
}
