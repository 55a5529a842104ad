/*
 * Summarises one vehicle, which is either a car or a ship. The mode field selects between the
 * CarInfo and ShipInfo members. getVehicleCode reads the code from whichever one the mode points
 * to. The class also holds the owner, certification and free flags, a photo URL, a contact, and
 * the current and destination cities. All other getters return fields as stored, with no defaults.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleAbstractInfo implements Serializable{

    /**
     * getVehicleCode compares against a literal equal to CAR rather than this constant. Changing
     * CAR alone would therefore not change how codes are resolved.
     */
    public final static String CAR = "1071000";      //车型 汽车
    public final static String SHIP = "1071010";     //船型

    private CarInfo carInfo;

    private ShipInfo shipInfo;

    private String frontPhotoUrl; //车辆正面照片地址

    private LinkmanInfo linkmanInfo;

    private String vehicleID;

    private String vehicleMode;         //车型 1071000:汽车 1071010:船

    private boolean isCertification;    //是否认证

    private CityInfo deliveryCityInfo;   //当前位置城市信息
    private ArrayList<CityInfo> arrDestinationCityInfo;     //目的地

    private String ownerID;         //车辆所属组织

    private boolean isFree;     //司机个人是否自由人

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * Compares vehicleMode to the car code, ignoring case. A match reads carInfo. Any other mode,
     * including SHIP or an unknown code, reads shipInfo. For example, mode "1071000" returns
     * carInfo.getVehicleCode(). vehicleMode must be non-null, and the selected info object must be
     * set, or a NullPointerException is thrown.
     */
    public String getVehicleCode(){
        return vehicleMode.equalsIgnoreCase("1071000")?carInfo.getVehicleCode():shipInfo.getVehicleCode();
    }

    public void setArrDestinationCityInfo(ArrayList<CityInfo> arrDestinationCityInfo) {
        this.arrDestinationCityInfo = arrDestinationCityInfo;
    }

    public void setDeliveryCityInfo(CityInfo deliveryCityInfo) {
        this.deliveryCityInfo = deliveryCityInfo;
    }

    /**
     * Returns the stored list itself, possibly null, so changes a caller makes to it affect this
     * object.
     */
    public ArrayList<CityInfo> getArrDestinationCityInfo() {
        return arrDestinationCityInfo;
    }

    public CityInfo getDeliveryCityInfo() {
        return deliveryCityInfo;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public boolean isCertification() {
        return isCertification;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setFrontPhotoUrl(String frontPhotoUrl) {
        this.frontPhotoUrl = frontPhotoUrl;
    }

    public void setLinkmanInfo(LinkmanInfo linkmanInfo) {
        this.linkmanInfo = linkmanInfo;
    }

    public void setShipInfo(ShipInfo shipInfo) {
        this.shipInfo = shipInfo;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public ShipInfo getShipInfo() {
        return shipInfo;
    }

    public String getFrontPhotoUrl() {
        return frontPhotoUrl;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }
}
