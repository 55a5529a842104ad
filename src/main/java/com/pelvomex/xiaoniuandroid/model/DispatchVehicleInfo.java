/*
 * Groups a vehicle ID with its chief and deputy driver IDs and a settlement object and type, all
 * as strings behind plain getters and setters.
 */
package com.pelvomex.xiaoniuandroid.model;

/**
 * Does not implement Serializable, unlike DispatchPlanInfo and DispatchRouteInfo.
 */
public class DispatchVehicleInfo {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    String vehicleID;
    String chiefDriverID;
    String deputyDriverID;
    String settlementObject;
    String settlementType;

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getChiefDriverID() {
        return chiefDriverID;
    }

    public void setChiefDriverID(String chiefDriverID) {
        this.chiefDriverID = chiefDriverID;
    }

    public String getDeputyDriverID() {
        return deputyDriverID;
    }

    public void setDeputyDriverID(String deputyDriverID) {
        this.deputyDriverID = deputyDriverID;
    }

    public String getSettlementObject() {
        return settlementObject;
    }

    public void setSettlementObject(String settlementObject) {
        this.settlementObject = settlementObject;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }
}
