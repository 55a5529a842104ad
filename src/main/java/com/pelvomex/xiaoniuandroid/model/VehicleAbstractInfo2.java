/*
 * Holds a serializable summary of one vehicle: its ID, a mode code that picks between nested car
 * and ship data, settlement company, owner, device and location mode, certification and
 * certificate-overdue state, weights, team and city data, and nested linkman and default driver
 * objects. Most fields are set and read through plain accessor pairs. Several getters of boxed
 * fields instead replace null with a default (false, 0, -1 or 0.0). getVehicleCode reads the code
 * from carInfo or shipInfo according to vehicleMode, so vehicleMode and the matching nested object
 * must be set before it is called.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleAbstractInfo2 implements Serializable {
	private String vehicleID;
	private String vehicleMode;
	private String settleCompanyName;
	private String settleCompanyID;
	private String ownerID;
	private String deviceCode;
	private String locationMode;
	private String vehicleRelationType;
	/**
	 * Mode codes for vehicleMode; getVehicleCode compares only against CAR, so any other mode,
	 * SHIP included, is read from shipInfo.
	 */
	public static final String CAR="1071000";
	public static final String SHIP="1071010";
	/**
	 * Further codes exposed as constants; no method in this class reads them.
	 */
	public static final String GPS_LOCATION="1111010";
	public static final String MOBILE_PHONE_LOCATION="1111000";

	/**
	 * Null until setArrCertificateOverdueRemindInfo is called; the getter hands back the stored
	 * list itself, not a copy.
	 */
	private ArrayList<arrCertificateOverdueRemindInfo> arrCertificateOverdueRemindInfo;
	private String certificateOverdueStatus;

	private LinkmanInfo linkmanInfo;
	private DriverAbstractInfo defaultDriverInfo;
	private CarInfo carInfo;
	/**
	 * A second CarInfo kept apart from carInfo; getVehicleCode never reads it.
	 */
	private CarInfo carInfo2;
	private ShipInfo shipInfo;
	/**
	 * Primitive, so it reads false until setMyVehicle is called.
	 */
	private boolean isMyVehicle;
    private String frontPhotoUrl;
    /**
     * Boxed, so each of these three may be null; only getBindLink turns null into false, while
     * getIsCertification and getNeedCertification pass null through to the caller.
     */
    private Boolean isCertification;
    private Boolean isNeedCertification;
    private Boolean isBindLink;
    private CityInfo locationCityInfo;

    /**
     * Left null when unknown; getCertificationStatus reports that case as -1.
     */
    private Integer certificationStatus;

    private String serviceStar;

    /**
     * 派车次数
     */
    private Integer dispatchCount;

    /**
     * Starts as an empty list, so getArrCityInfo returns a non-null list unless setArrCityInfo is
     * given null.
     */
    private ArrayList<CityInfo> arrCityInfo=new ArrayList<CityInfo>();

    /**
     * Both weights may be null here; their getters report null as 0.0, so a caller cannot tell an
     * unset weight from a true zero.
     */
    private Double tare;
    private Double grossWeight;
    private String teamID;
    private String teamName;
    private ArrayList<VehicleTeamInfo> arrVehicleTeamInfo;

    /**
     * 车辆是否免费使用
     */
    private boolean isFree;

    public String getVehicleRelationType() {
        return vehicleRelationType;
    }

    public void setVehicleRelationType(String vehicleRelationType) {
        this.vehicleRelationType = vehicleRelationType;
    }

    public String getSettleCompanyID() {
        return settleCompanyID;
    }

    public void setSettleCompanyID(String settleCompanyID) {
        this.settleCompanyID = settleCompanyID;
    }

    public String getSettleCompanyName() {
        return settleCompanyName;
    }

    public void setSettleCompanyName(String settleCompanyName) {
        this.settleCompanyName = settleCompanyName;
    }

    public ArrayList<VehicleTeamInfo> getArrVehicleTeamInfo() {
        return arrVehicleTeamInfo;
    }

    public void setArrVehicleTeamInfo(ArrayList<VehicleTeamInfo> arrVehicleTeamInfo) {
        this.arrVehicleTeamInfo = arrVehicleTeamInfo;
    }

    public CarInfo getCarInfo2() {
        return carInfo2;
    }

    public void setCarInfo2(CarInfo carInfo2) {
        this.carInfo2 = carInfo2;
    }

    public String getCertificateOverdueStatus() {
        return certificateOverdueStatus;
    }

    public void setCertificateOverdueStatus(String certificateOverdueStatus) {
        this.certificateOverdueStatus = certificateOverdueStatus;
    }

    public Boolean getNeedCertification() {
        return isNeedCertification;
    }

    public void setNeedCertification(Boolean needCertification) {
        isNeedCertification = needCertification;
    }

    public CityInfo getLocationCityInfo() {
        return locationCityInfo;
    }

    public void setLocationCityInfo(CityInfo locationCityInfo) {
        this.locationCityInfo = locationCityInfo;
    }

    public void setDefaultDriverInfo(DriverAbstractInfo driverAbstractInfo){
        defaultDriverInfo=driverAbstractInfo;
    }
    /**
     * Returns false when isBindLink was never set or was set to null, e.g. setBindLink(null)
     * followed by getBindLink() gives false; otherwise returns the stored value.
     */
    public Boolean getBindLink() {
        if(isBindLink==null){
            return false;
        }else{
            return isBindLink;
        }
    }

    public void setBindLink(Boolean bindLink) {
        isBindLink = bindLink;
    }

    public DriverAbstractInfo getDefaultDriverInfo(){
        return defaultDriverInfo;
    }

    /**
     * Replaces the default empty list with the caller's list itself; passing null makes
     * getArrCityInfo return null.
     */
    public void setArrCityInfo(ArrayList<CityInfo>arrayList){
        arrCityInfo=arrayList;
    }

    public ArrayList<CityInfo> getArrCityInfo(){
        return arrCityInfo;
    }

    public void setServiceStar(String serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getServiceStar() {
        return serviceStar;
    }

    public void setDispatchCount(Integer dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    /**
     * Reports an unset count as 0, so callers can do arithmetic on the result without a null
     * check.
     */
    public Integer getDispatchCount() {
        if(dispatchCount==null){
            return 0;
        }
        return dispatchCount;
    }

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
     * Leaves object and boxed fields null, arrCityInfo empty and the primitive flags false.
     */
    public VehicleAbstractInfo2 (){

    }

	/**
	 * Picks the source by vehicleMode: when it equals CAR ("1071000") ignoring case, the code
	 * comes from carInfo, and with any other non-null mode it comes from shipInfo. A null
	 * vehicleMode throws NullPointerException, as does a null carInfo or shipInfo on the chosen
	 * branch.
	 */
	public String getVehicleCode(){
		if(vehicleMode.equalsIgnoreCase(CAR)){
			return carInfo.getVehicleCode();
		}else{
			return shipInfo.getVehicleCode();
		}
	}

    public void setCertification(Boolean certification) {
        isCertification = certification;
    }

    /**
     * Returns the stored Boolean, which is null if setCertification was never called.
     */
    public Boolean getIsCertification() {
        return isCertification;
    }

	public void setCarInfo(CarInfo carInfo){
		this.carInfo=carInfo;
	}
	
	public void setFrontPhotoUrl(String frontPhotoUrl){
		this.frontPhotoUrl=frontPhotoUrl;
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
	
	public String getFrontPhotoUrl(){
		return frontPhotoUrl;
	}


	public String getVehicleID() {
		return vehicleID;
	}

	public String getVehicleMode() {
		return vehicleMode;
	}

	public boolean getIsMyVehicle() {
		return isMyVehicle;
	}

	public void setMyVehicle(boolean myVehicle) {
		this.isMyVehicle = myVehicle;
	}

	/**
	 * Maps null to -1, so a freshly built object reports -1; any stored value, 0 included, is
	 * returned unchanged.
	 */
	public Integer getCertificationStatus() {
		if(certificationStatus==null){
			return -1;
		}
		return certificationStatus;
	}

	public void setCertificationStatus(Integer certificationStatus) {
		this.certificationStatus = certificationStatus;
	}

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Double getTare() {
        if(tare==null){
            return 0.0;
        }
        return tare;
    }

    public void setTare(Double tare) {
        this.tare = tare;
    }

    public Double getGrossWeight() {
        if(grossWeight==null){
            return 0.0;
        }
        return grossWeight;
    }

    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public ArrayList<arrCertificateOverdueRemindInfo> getArrCertificateOverdueRemindInfo() {
        return arrCertificateOverdueRemindInfo;
    }

    public void setArrCertificateOverdueRemindInfo(ArrayList<arrCertificateOverdueRemindInfo> arrCertificateOverdueRemindInfo) {
        this.arrCertificateOverdueRemindInfo = arrCertificateOverdueRemindInfo;
    }
}
