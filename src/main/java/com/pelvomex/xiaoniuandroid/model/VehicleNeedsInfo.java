/*
 * Pairs a vehicle mode code with a road-vehicle summary and a ship summary, held as separate
 * nullable fields. Nothing here ties either summary to vehicleMode, so callers check the mode
 * before reading one.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VehicleNeedsInfo implements Serializable{

    //车辆类型 1071000-车辆;1071010-船舶
    private String vehicleMode;

    //车辆实体
    private CarAbstractInfo carAbstractInfo;

    //船舶实体
    private ShipAbstractInfo shipAbstractInfo;

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }


    public CarAbstractInfo getCarAbstractInfo() {
        return carAbstractInfo;
    }

    public void setCarAbstractInfo(CarAbstractInfo carAbstractInfo) {
        this.carAbstractInfo = carAbstractInfo;
    }

    public ShipAbstractInfo getShipAbstractInfo() {
        return shipAbstractInfo;
    }

    public void setShipAbstractInfo(ShipAbstractInfo shipAbstractInfo) {
        this.shipAbstractInfo = shipAbstractInfo;
    }
}
