/*
 * Holds a serializable record of one vehicle: ID, mode code, owner, device and location mode,
 * nested car, ship, linkman, driver and user data, delivery and destination cities, and front,
 * side and driving-license photos, each kept as a URL plus an ID. Accessors store and return
 * values unchanged. The one computed result is getVehicleCode, which reads carInfo when
 * vehicleMode equals CAR ignoring case and shipInfo otherwise. The certification and free flags
 * are primitives, so they default to false and are never null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleInfo implements Serializable{
	/**
	 * Same codes as the CAR and SHIP constants of VehicleAbstractInfo2; only CAR is compared
	 * inside this class.
	 */
	public static final String CAR="1071000";
	public static final String SHIP="1071010";
	private String vehicleID;
	private String vehicleMode;
	private String ownerID;
	private String deviceCode;
	private String locationMode;

	private LinkmanInfo linkmanInfo;
	private CarInfo carInfo;
	private ShipInfo shipInfo;
	/**
	 * Null until setArrDestinationCityInfo is called, since no default list is created here.
	 */
	private ArrayList<CityInfo>arrDestinationCityInfo;
	private CityInfo deliveryCityInfo;
	/**
	 * Primitive, so it reads false by default; the isMyVehicle getter returns it.
	 */
	private boolean isMyVehicle;
    private String frontPhotoUrl;
    private String sidePhotoUrl;
    private String drivingLicensePhotoUrl;
    /**
     * Each photo ID pairs with the URL field of the same photo above; the two are set separately
     * and not kept in step.
     */
    private String frontPhotoID;
    private String sidePhotoID;
    private String drivingLicensePhotoID;
    private DriverInfo driverInfo;
    private UserAbstractInfo userAbstractInfo;
    /**
     * 车辆是否认证
     */
    private boolean isCertification;

    /**
     * 车辆是否免费使用
     */
    private boolean isFree;

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isMyVehicle() {
        return isMyVehicle;
    }

    /**
     * Leaves object fields null and all boolean flags false.
     */
    public VehicleInfo (){

    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getArrDestinationCityInfo.
     */
    public void setArrDestinationCityInfo(ArrayList<CityInfo>arrayList){
        arrDestinationCityInfo=arrayList;
    }

    /**
     * Reads carInfo's code when vehicleMode equals "1071000" ignoring case, and shipInfo's code
     * otherwise. vehicleMode must be non-null and the chosen nested object must be set, or a
     * NullPointerException follows.
     */
    public String getVehicleCode(){
        if(vehicleMode.equalsIgnoreCase(CAR)){
            return carInfo.getVehicleCode();
        }else{
            return shipInfo.getVehicleCode();
        }
    }

    public void setDeliveryCityInfo(CityInfo cityInfo) {
        this.deliveryCityInfo = cityInfo;
    }

    public ArrayList<CityInfo> getArrDestinationCityInfo() {
        return arrDestinationCityInfo;
    }

    public CityInfo getDeliveryCityInfo() {
        return deliveryCityInfo;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public boolean getIsCertification() {
        return isCertification;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setCarInfo(CarInfo carInfo){
		this.carInfo=carInfo;
	}
	
	
	
	public void setLinkmanInfo(LinkmanInfo linkmanInfo){
		this.linkmanInfo=linkmanInfo;
	}
	
	public void setShipInfo(ShipInfo shipInfo){
		this.shipInfo=shipInfo;
	}
	
	public void setVehicleID(String vehicleID){
		this.vehicleID=vehicleID;
	}
	
	public void setVehicleMode(String vehicleMode){
		this.vehicleMode=vehicleMode;
	}
	
	public LinkmanInfo getLinkmanInfo(){
		return linkmanInfo;
	}
	
	public CarInfo getCarInfo(){
		return carInfo;
	}
	
	public ShipInfo getShipInfo(){
		return shipInfo;
	}

	public String getVehicleID() {
		return vehicleID;
	}

	public String getVehicleMode() {
		return vehicleMode;
	}

	public String getFrontPhotoID() {
		return frontPhotoID;
	}

	public void setFrontPhotoID(String frontPhotoID) {
		this.frontPhotoID = frontPhotoID;
	}

	public String getDrivingLicensePhotoID() {
		return drivingLicensePhotoID;
	}

	public void setDrivingLicensePhotoID(String drivingLicensePhotoID) {
		this.drivingLicensePhotoID = drivingLicensePhotoID;
	}

	public String getSidePhotoID() {
		return sidePhotoID;
	}

	public void setSidePhotoID(String sidePhotoID) {
		this.sidePhotoID = sidePhotoID;
	}

	public String getDrivingLicensePhotoUrl() {
		return drivingLicensePhotoUrl;
	}

	public void setDrivingLicensePhotoUrl(String drivingLicensePhotoUrl) {
		this.drivingLicensePhotoUrl = drivingLicensePhotoUrl;
	}

	public String getSidePhotoUrl() {
		return sidePhotoUrl;
	}

	public void setSidePhotoUrl(String sidePhotoUrl) {
		this.sidePhotoUrl = sidePhotoUrl;
	}

	public String getFrontPhotoUrl() {
		return frontPhotoUrl;
	}

	public void setFrontPhotoUrl(String frontPhotoUrl) {
		this.frontPhotoUrl = frontPhotoUrl;
	}

	public UserAbstractInfo getUserAbstractInfo() {
		return userAbstractInfo;
	}

	public void setUserAbstractInfo(UserAbstractInfo userAbstractInfo) {
		this.userAbstractInfo = userAbstractInfo;
	}
}
