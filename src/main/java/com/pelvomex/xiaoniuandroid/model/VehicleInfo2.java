/*
 * Holds one vehicle record for serialization, for either a road vehicle or a ship as chosen by
 * vehicleMode against the CAR and SHIP codes, along with owner, certification, road transport
 * permit, trailer, settlement account, team and photo data. Nearly every method is a plain
 * accessor that stores or returns one field unchanged. Mode-specific details sit in carInfo2 or
 * shipInfo, and getVehicleCode chooses between them by vehicleMode, so that mode and the matching
 * object must both be set before it is called. A few getters replace unset values with defaults: a
 * new empty DriverAbstractInfo or UserAbstractInfo, -1 for certification status and 0.0 for tare.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfo2 implements Serializable {
    /**
     * These are mode codes compared against vehicleMode. getVehicleCode tests only for CAR, so
     * SHIP and any other value take the ship branch.
     */
    public static final String CAR = "1071000"; // 车辆
    public static final String SHIP = "1071010"; // 船舶

    /**
     * Starts as an empty list, so getArrCityInfo returns a list on a new object. setArrCityInfo
     * can replace it with null or with a list the caller still holds.
     */
    private ArrayList<CityInfo> arrCityInfo = new ArrayList<CityInfo>();
    private String owner;
    private String ownerID;
    /**
     * Written by setFree and read by getIsFree. As a primitive it reads false until set.
     */
    private boolean isFree;
    private boolean isMyVehicle; //我的车辆
    /**
     * Written by setDeliveryCityInfo and read by getLocationCityInfo.
     */
    private CityInfo locationCityInfo;//定位信息
    /**
     * Boxed, so getIsCertification returns null until setCertification is called, and unboxing it
     * before then throws NullPointerException.
     */
    private Boolean isCertification; //是否为认证车辆
    private String serviceStar; //服务等级
    private String deviceCode;//设备编号
    private String locationMode;//定位方式

    /**
     * Road-vehicle details, which getVehicleCode reads when vehicleMode equals CAR ignoring case.
     */
    private CarInfo carInfo2;
    private ShipInfo shipInfo;
    private String vehicleID; //车辆id
    /**
     * Expected to hold CAR or SHIP. It is stored as given and is compared, case-insensitively,
     * only in getVehicleCode.
     */
    private String vehicleMode; //车辆类型 - 公路、船舶
    private String drivingLicensePhotoUrl; //行驶证URL

    private LinkmanInfo linkmanInfo;
    /**
     * Nullable, so unset is kept apart from a real status here, although getCertificationStatus
     * maps null to -1.
     */
    private Integer certificationStatus;// 车辆审核状态，未设置时为-1
    private String teamID;
    private String teamName;
    private String frontPhotoUrl;//车头照片
    /**
     * Read through getDefaultDriverInfo, which substitutes an empty object while this is null.
     */
    private DriverAbstractInfo defaultDriverInfo; //车辆默认司机
    /**
     * Read through getUserAbstractInfo, which gives the same empty-object fallback while this is
     * null.
     */
    private UserAbstractInfo userAbstractInfo; //车辆所属人
    /**
     * Boxed so it can be unset; getTare reports unset as 0.0.
     */
    private Double tare; // 车辆皮重
    /**
     * Separate from owner, which setOwner and getOwner handle; the class never copies one into the
     * other.
     */
    private String ownerName;
    private String ownerMobile;
    /**
     * Primitive, so it is 0 until setDispatchCount is called.
     */
    private int dispatchCount;// 车辆调度次数

    //道路运输证
    private String roadTranCertCode; //道路运输证编号
    private String roadTransportBusinessLicensePhotoUrl; //道路运输经营许可证URL
    private String ownerRoadTransportOperationPermitCode; //道路运输经营证号
    private String ownerRoadTransportOperationPermitStartDate; //道路运输经营证有效开始时间
    private String ownerRoadTransportOperationPermitExpiryDate; //道路运输经营证过期时间
    private String ownerRoadTransportOperationPermitPhotoUrl; //道路运输经营证URL
    /**
     * Starts null, unlike arrCityInfo and arrExpansionFieldColumn, so callers of
     * getArrOtherPhotoInfo must handle a missing list.
     */
    private ArrayList<OtherPhotoInfo> arrOtherPhotoInfo; //其他照片信息
    /**
     * Held separately from roadTranCertCode. Setting one leaves the other untouched, so code that
     * reads a certificate number must pick which field to use.
     */
    private String roadTransportCertificateNumber; //道路运输证证号
    /**
     * Dates in this class are plain strings with no parsing or format check, so any text passed to
     * a setter comes back as given.
     */
    private String roadTransportCertificateAvailableDate; //道路运输证有效期限
    private String roadTransportCertificatePhotoUrl; //道路运输证照片url
    /**
     * Independent of roadTransportCertificateAvailableDate; neither setter updates the other.
     */
    private String roadTranCertAvailableDate;// 运输证有效期
    private String vehicleOwnerType; // 车辆所有人类型
    private DrivingLicenseInfo drivingLicenseInfo; //驾驶证信息
    private String roadTranCertWord; // 运输证字号
    private String trailerCode; // 挂车车牌
    private String trailerVehicleId; //挂车id
    private String trailerTonnage; //挂车吨位
    private String trailerGrossMass; //挂车总质量
    private String roadTransportCertificateCheckDate; //道路运输证年检到期日

    /**
     * Separate from ownerID; each has its own accessor pair and neither is derived from the other.
     */
    private String ownerIdNo; //车辆车主身份证号

    //结算账户
    private String settleCompanyID; //结算账户ID
    private String settleCompanyName; //结算账户名称
    private String settleCompanyOpeningBank; //结算账户开户银行
    private String settleCompanyBankAccountName; //结算账户户名
    private String settleCompanyBankAccount; //结算账户账号
    private VehicleArchivesInfo vehicleArchivesInfo;

    private String settleCompanyReserveMobile; // 车辆结算银行卡预留电话号码
    private String manVehiclePhotoUrl; // 车辆的车主与所填车主名字一致的照片地址
    /**
     * Kept as a string rather than a boolean, so its values are whatever the setter is given.
     */
    private String isAttach; // 车辆是否挂靠
    private String ownerStatementPhotoUrl; //车辆车主声明照片地址
    private String attachStatementPhotoUrl; //车辆挂靠说明书
    /**
     * Typed as List rather than ArrayList and starts null. The getter returns the stored list
     * itself.
     */
    private List<VehicleAbstractTeamInfo> arrVehicleAbstractTeamInfo; //车辆所属车队信息列表
    private String relationType; //与司机关系

    /**
     * Starts empty like arrCityInfo. The getter hands out this list itself, so adding to the
     * returned list changes this object.
     */
    private ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn=new ArrayList<>(); //拓展字段List

    public String getRoadTranCertWord() {
        return roadTranCertWord;
    }

    public void setRoadTranCertWord(String roadTranCertWord) {
        this.roadTranCertWord = roadTranCertWord;
    }

    public String getTrailerCode() { return trailerCode;}

    public void setTrailerCode(String trailerCode) { this.trailerCode = trailerCode;}

    public String getTrailerVehicleId() {
        return trailerVehicleId;
    }

    public void setTrailerVehicleId(String trailerVehicleId) {
        this.trailerVehicleId = trailerVehicleId;
    }

    public String getTrailerTonnage() {
        return trailerTonnage;
    }

    public void setTrailerTonnage(String trailerTonnage) {
        this.trailerTonnage = trailerTonnage;
    }

    public String getTrailerGrossMass() {
        return trailerGrossMass;
    }

    public void setTrailerGrossMass(String trailerGrossMass) {
        this.trailerGrossMass = trailerGrossMass;
    }

    public String getRoadTransportCertificateCheckDate() {
        return roadTransportCertificateCheckDate;
    }

    public void setRoadTransportCertificateCheckDate(String roadTransportCertificateCheckDate) {
        this.roadTransportCertificateCheckDate = roadTransportCertificateCheckDate;
    }

    public String getOwnerIdNo() {
        return ownerIdNo;
    }

    public void setOwnerIdNo(String ownerIdNo) {
        this.ownerIdNo = ownerIdNo;
    }

    public String getOwnerRoadTransportOperationPermitCode() {
        return ownerRoadTransportOperationPermitCode;
    }

    public void setOwnerRoadTransportOperationPermitCode(String ownerRoadTransportOperationPermitCode) {
        this.ownerRoadTransportOperationPermitCode = ownerRoadTransportOperationPermitCode;
    }

    public String getOwnerRoadTransportOperationPermitStartDate() {
        return ownerRoadTransportOperationPermitStartDate;
    }

    public void setOwnerRoadTransportOperationPermitStartDate(String ownerRoadTransportOperationPermitStartDate) {
        this.ownerRoadTransportOperationPermitStartDate = ownerRoadTransportOperationPermitStartDate;
    }

    public String getOwnerRoadTransportOperationPermitExpiryDate() {
        return ownerRoadTransportOperationPermitExpiryDate;
    }

    public void setOwnerRoadTransportOperationPermitExpiryDate(String ownerRoadTransportOperationPermitExpiryDate) {
        this.ownerRoadTransportOperationPermitExpiryDate = ownerRoadTransportOperationPermitExpiryDate;
    }

    public String getOwnerRoadTransportOperationPermitPhotoUrl() {
        return ownerRoadTransportOperationPermitPhotoUrl;
    }

    public void setOwnerRoadTransportOperationPermitPhotoUrl(String ownerRoadTransportOperationPermitPhotoUrl) {
        this.ownerRoadTransportOperationPermitPhotoUrl = ownerRoadTransportOperationPermitPhotoUrl;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller show up in this object.
     */
    public ArrayList<OtherPhotoInfo> getArrOtherPhotoInfo() {
        return arrOtherPhotoInfo;
    }

    public void setArrOtherPhotoInfo(ArrayList<OtherPhotoInfo> arrOtherPhotoInfo) {
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getIsAttach() {
        return isAttach;
    }

    public void setIsAttach(String isAttach) {
        this.isAttach = isAttach;
    }

    public String getOwnerStatementPhotoUrl() {
        return ownerStatementPhotoUrl;
    }

    public void setOwnerStatementPhotoUrl(String ownerStatementPhotoUrl) {
        this.ownerStatementPhotoUrl = ownerStatementPhotoUrl;
    }

    public String getAttachStatementPhotoUrl() {
        return attachStatementPhotoUrl;
    }

    public void setAttachStatementPhotoUrl(String attachStatementPhotoUrl) {
        this.attachStatementPhotoUrl = attachStatementPhotoUrl;
    }

    public List<VehicleAbstractTeamInfo> getArrVehicleAbstractTeamInfo() {
        return arrVehicleAbstractTeamInfo;
    }

    public void setArrVehicleAbstractTeamInfo(List<VehicleAbstractTeamInfo> arrVehicleAbstractTeamInfo) {
        this.arrVehicleAbstractTeamInfo = arrVehicleAbstractTeamInfo;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getManVehiclePhotoUrl() {
        return manVehiclePhotoUrl;
    }

    public void setManVehiclePhotoUrl(String manVehiclePhotoUrl) {
        this.manVehiclePhotoUrl = manVehiclePhotoUrl;
    }

    public String getSettleCompanyReserveMobile() {
        return settleCompanyReserveMobile;
    }

    public void setSettleCompanyReserveMobile(String settleCompanyReserveMobile) {
        this.settleCompanyReserveMobile = settleCompanyReserveMobile;
    }

    public String getRoadTransportCertificateNumber() {
        return roadTransportCertificateNumber;
    }

    public void setRoadTransportCertificateNumber(String roadTransportCertificateNumber) {
        this.roadTransportCertificateNumber = roadTransportCertificateNumber;
    }

    public String getRoadTransportCertificateAvailableDate() {
        return roadTransportCertificateAvailableDate;
    }

    public void setRoadTransportCertificateAvailableDate(String roadTransportCertificateAvailableDate) {
        this.roadTransportCertificateAvailableDate = roadTransportCertificateAvailableDate;
    }

    public String getRoadTransportCertificatePhotoUrl() {
        return roadTransportCertificatePhotoUrl;
    }

    public void setRoadTransportCertificatePhotoUrl(String roadTransportCertificatePhotoUrl) {
        this.roadTransportCertificatePhotoUrl = roadTransportCertificatePhotoUrl;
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

    public String getSettleCompanyOpeningBank() {
        return settleCompanyOpeningBank;
    }

    public void setSettleCompanyOpeningBank(String settleCompanyOpeningBank) {
        this.settleCompanyOpeningBank = settleCompanyOpeningBank;
    }

    public String getSettleCompanyBankAccountName() {
        return settleCompanyBankAccountName;
    }

    public void setSettleCompanyBankAccountName(String settleCompanyBankAccountName) {
        this.settleCompanyBankAccountName = settleCompanyBankAccountName;
    }

    public String getSettleCompanyBankAccount() {
        return settleCompanyBankAccount;
    }

    public void setSettleCompanyBankAccount(String settleCompanyBankAccount) {
        this.settleCompanyBankAccount = settleCompanyBankAccount;
    }

    public VehicleArchivesInfo getVehicleArchivesInfo() {
        return vehicleArchivesInfo;
    }

    public void setVehicleArchivesInfo(VehicleArchivesInfo vehicleArchivesInfo) {
        this.vehicleArchivesInfo = vehicleArchivesInfo;
    }

    public String getVehicleOwnerType() {
        return vehicleOwnerType;
    }

    public void setVehicleOwnerType(String vehicleOwnerType) {
        this.vehicleOwnerType = vehicleOwnerType;
    }

    public String getRoadTranCertAvailableDate() {
        return roadTranCertAvailableDate;
    }

    public void setRoadTranCertAvailableDate(String roadTranCertAvailableDate) {
        this.roadTranCertAvailableDate = roadTranCertAvailableDate;
    }

    public String getAlignmentProtocolPhotoUrl() {
        return alignmentProtocolPhotoUrl;
    }

    public void setAlignmentProtocolPhotoUrl(String alignmentProtocolPhotoUrl) {
        this.alignmentProtocolPhotoUrl = alignmentProtocolPhotoUrl;
    }

    public String getTrailerDrivingLicensePhotoUrl() {
        return trailerDrivingLicensePhotoUrl;
    }

    public void setTrailerDrivingLicensePhotoUrl(String trailerDrivingLicensePhotoUrl) {
        this.trailerDrivingLicensePhotoUrl = trailerDrivingLicensePhotoUrl;
    }

    public String getAlignmentProtocolPhotoID() {
        return alignmentProtocolPhotoID;
    }

    public void setAlignmentProtocolPhotoID(String alignmentProtocolPhotoID) {
        this.alignmentProtocolPhotoID = alignmentProtocolPhotoID;
    }

    public String getTrailerDrivingLicensePhotoID() {
        return trailerDrivingLicensePhotoID;
    }

    public void setTrailerDrivingLicensePhotoID(String trailerDrivingLicensePhotoID) {
        this.trailerDrivingLicensePhotoID = trailerDrivingLicensePhotoID;
    }

    /**
     * Declared after the accessors that use them; a field's position in the class body has no
     * effect on those methods.
     */
    private String alignmentProtocolPhotoUrl;
    private String trailerDrivingLicensePhotoUrl;
    private String alignmentProtocolPhotoID;
    private String trailerDrivingLicensePhotoID;

    public DrivingLicenseInfo getDrivingLicenseInfo() {
        return drivingLicenseInfo;
    }

    public void setDrivingLicenseInfo(DrivingLicenseInfo drivingLicenseInfo) {
        this.drivingLicenseInfo = drivingLicenseInfo;
    }

    public String getRoadTransportBusinessLicensePhotoUrl() {
        return roadTransportBusinessLicensePhotoUrl;
    }

    public void setRoadTransportBusinessLicensePhotoUrl(String roadTransportBusinessLicensePhotoUrl) {
        this.roadTransportBusinessLicensePhotoUrl = roadTransportBusinessLicensePhotoUrl;
    }

    public String getRoadTranCertCode() {
        return roadTranCertCode;
    }

    public void setRoadTranCertCode(String roadTranCertCode) {
        this.roadTranCertCode = roadTranCertCode;
    }


    public void setServiceStar(String stars){this.serviceStar = stars;}

    public String getServiceStar(){return serviceStar;}

    public void setDispatchCount(int count){this.dispatchCount = count;}

    public int getDispatchCount(){return dispatchCount;}

    public void setOwner(String name){this.owner = name;}

    public String getOwner(){return owner;}

    public void setOwnerID(String id){this.ownerID = id;}

    public String getOwnerID(){return ownerID;}

    public boolean getIsFree(){return isFree;}

    public void setFree(boolean b){this.isFree = b;}

    public boolean isMyVehicle() {
        return isMyVehicle;
    }



    /**
     * Stores the given reference without copying. Passing null makes getArrCityInfo return null
     * from then on.
     */
    public void setArrCityInfo(ArrayList<CityInfo> arr){this.arrCityInfo = arr;}

    public ArrayList<CityInfo> getArrCityInfo(){return arrCityInfo;}

    /**
     * Compares vehicleMode to CAR ignoring case, reading the code from carInfo2 on a match and
     * from shipInfo otherwise. With vehicleMode "1071000" it returns carInfo2's code; with
     * "1071010" it returns shipInfo's. vehicleMode and the chosen object must be non-null, or the
     * call throws NullPointerException.
     */
    public String getVehicleCode(){
        return vehicleMode.equalsIgnoreCase(CAR)? carInfo2.getVehicleCode():shipInfo.getVehicleCode();
    }

    /**
     * Writes locationCityInfo, the same field getLocationCityInfo returns; the class has no
     * separate delivery-city field.
     */
    public void setDeliveryCityInfo(CityInfo info){this.locationCityInfo = info;}

    public CityInfo  getLocationCityInfo(){return locationCityInfo;}

    /**
     * Autoboxes the primitive into isCertification, so after this call getIsCertification no
     * longer returns null.
     */
    public void setCertification(boolean b){this.isCertification = b;}

    public Boolean getIsCertification(){return isCertification;}

    public void setDeviceCode(String code){this.deviceCode = code;}

    public void setLocationMode(String mode){locationMode = mode;}

    public String getDeviceCode(){return deviceCode;}

    public String getLocationMode(){return locationMode;}

    public void setDefaultDriverInfo(DriverAbstractInfo info) {this.defaultDriverInfo = info;}


    public void setLinkmanInfo(LinkmanInfo info) {this.linkmanInfo = info;}


    /**
     * Must be set before getVehicleCode whenever vehicleMode is not CAR.
     */
    public void setShipInfo(ShipInfo info) {this.shipInfo = info;}

    public void setVehicleID(String id) {this.vehicleID = id;}

    /**
     * Stores the mode code without validation. Any value other than CAR makes getVehicleCode use
     * shipInfo.
     */
    public void setVehicleMode(String mode) {this.vehicleMode = mode;}


    public LinkmanInfo getLinkmanInfo() {return linkmanInfo;}


    public CarInfo getCarInfo2() {return carInfo2;}

    /**
     * Must be set before getVehicleCode whenever vehicleMode equals CAR.
     */
    public void setCarInfo2(CarInfo info) {this.carInfo2 = info;}

    public ShipInfo getShipInfo() {return shipInfo;}

    public String getVehicleID() {return vehicleID;}

    public String getVehicleMode() {return vehicleMode;}

    public String getDrivingLicensePhotoUrl() {return drivingLicensePhotoUrl;}

    public void setDrivingLicensePhotoUrl(String url) {this.drivingLicensePhotoUrl = url;}

    public String getFrontPhotoUrl() {return frontPhotoUrl;}

    public void setFrontPhotoUrl(String photoUrl) {this.frontPhotoUrl = photoUrl;}

    /**
     * Returns a fresh empty DriverAbstractInfo when none is set, without storing it. Each such
     * call yields a new object, and changes made to it are lost. Callers cannot use a null check
     * to tell the empty default from a stored driver.
     */
    public DriverAbstractInfo getDefaultDriverInfo() {
        if(defaultDriverInfo == null)
           return new DriverAbstractInfo();
        else
          return defaultDriverInfo;

    }

    /**
     * Gives the same fallback as getDefaultDriverInfo: a new UserAbstractInfo on each call while
     * the field is null, never saved back.
     */
    public UserAbstractInfo getUserAbstractInfo(){
        if(userAbstractInfo == null)
            return new UserAbstractInfo();
        else
            return userAbstractInfo;
    }

    public void setUserAbstractInfo(UserAbstractInfo info){this.userAbstractInfo = info;}

    /**
     * Maps an unset status to -1, so callers never receive null. Any stored Integer, including a
     * stored -1, is returned as is.
     */
    public Integer getCertificationStatus(){
        if(certificationStatus == null)
            return -1;
        else
            return certificationStatus;
    }

    public void setCertificationStatus(Integer status){this.certificationStatus = status;}

    /**
     * Maps null to 0.0, so an unset tare and a tare of zero look the same to callers.
     */
    public Double getTare() {
        if(tare == null)
          return 0.0;
        else
          return tare;
    }

    /**
     * Passing null resets tare to unset, which getTare then reports as 0.0.
     */
    public void setTare(Double tare) {
        this.tare = tare;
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

    public ArrayList<ExpansionFieldColumn> getArrExpansionFieldColumn(){ return arrExpansionFieldColumn;}

    /**
     * Replaces the list reference without copying. A null argument makes the getter return null
     * from then on.
     */
    public void setArrExpansionFieldColumn(ArrayList<ExpansionFieldColumn> arr){this.arrExpansionFieldColumn = arr;}
}
