/*
 * Pairs one VehicleAbstractInfo2 with one DriverAbstractInfo in a single serializable object; both
 * references start null, are stored as given by their setters, and nothing checks the two against
 * each other.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VehicleAndDriverInfo implements Serializable {


    private VehicleAbstractInfo2 vehicleAbstractInfo2;

    private DriverAbstractInfo driverAbstractInfo;


    public void setVehicleAbstractInfo2(VehicleAbstractInfo2 vehicleAbstractInfo2) {
        this.vehicleAbstractInfo2 = vehicleAbstractInfo2;
    }

    public VehicleAbstractInfo2 getVehicleAbstractInfo2() {
        return vehicleAbstractInfo2;
    }

    public void setDriverAbstractInfo(DriverAbstractInfo driverAbstractInfo) {
        this.driverAbstractInfo = driverAbstractInfo;
    }

    public DriverAbstractInfo getDriverAbstractInfo() {
        return driverAbstractInfo;
    }
}
