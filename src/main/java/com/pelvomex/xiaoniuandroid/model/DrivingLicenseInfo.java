/*
 * Serializable vehicle driving license record: file number, dates, issuing authority, capacity and
 * masses, dimensions, inspection record, VIN, use, owner, brand model and engine number, plus
 * license photo IDs and URLs. The text fields have matching getters and setters, while the photo
 * fields are split, with IDs writable and URLs readable. Every value is a string, and no field is
 * checked or parsed in this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//行驶证信息
public class DrivingLicenseInfo implements Serializable {
    /**
     * The file number and the other text fields each have a getter and setter, so they can be
     * edited in place.
     */
    private String driveringLicenseFileNo;    //档案编号
    /**
     * The registration, issue, expiry and scrap dates are plain strings in whatever format they
     * are set with; no date parsing happens here.
     */
    private String registerDate;    //注册日期
    private String issueDate;    //发证日期
    private String expiryDate;    //有效期至
    private String scrapDate;    //强制报废日期
    private String driveringLicenseAuthority;    //发证机关
    /**
     * Passenger capacity and the masses below are strings, so units and number formats are not
     * checked.
     */
    private String approvedPassengersCapacity;    //核定载人数
    private String unladenMass;    //整备质量
    /**
     * Outer dimensions are held as one string rather than as separate length, width and height.
     */
    private String overallDimension;    //外廓尺寸
    /**
     * clearance holds the inspection record text as one string.
     */
    private String clearance;    //检验记录
    private String grossMass;    //总质量
    private String tractionGrossMass;    //准牵引总质量
    /**
     * The VIN is stored as given, with no length or character check.
     */
    private String vin;    //车辆识别代号
    private String useCharacter;    //使用性质
    private String owner;    //所有人
    private String brandModel;    //品牌型号
    private String engineNo;    //发动机号码
    /**
     * The three license photo IDs have only setters here; they are written, not read back through
     * this class.
     */
    private String driveringLicensePhotoID;
    private String driveringLicenseFrontID;
    private String driveringLicenseBackID;
    /**
     * The three photo URLs have only getters, so these methods cannot fill them.
     */
    private String drivingLicensePhotoUrl;
    private String driveringLicenseFrontUrl;
    private String driveringLicenseBackUrl;
    /**
     * frontPhotoID is written by setFrontPhoneID and has no getter.
     */
    private String frontPhotoID;

    public String getDriveringLicenseFileNo() {
        return driveringLicenseFileNo;
    }

    public void setDriveringLicenseFileNo(String driveringLicenseFileNo) {
        this.driveringLicenseFileNo = driveringLicenseFileNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(String scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getDriveringLicenseAuthority() {
        return driveringLicenseAuthority;
    }

    public void setDriveringLicenseAuthority(String driveringLicenseAuthority) {
        this.driveringLicenseAuthority = driveringLicenseAuthority;
    }

    public String getApprovedPassengersCapacity() {
        return approvedPassengersCapacity;
    }

    public void setApprovedPassengersCapacity(String approvedPassengersCapacity) {
        this.approvedPassengersCapacity = approvedPassengersCapacity;
    }

    public String getUnladenMass() {
        return unladenMass;
    }

    public void setUnladenMass(String unladenMass) {
        this.unladenMass = unladenMass;
    }

    public String getOverallDimension() {
        return overallDimension;
    }

    public void setOverallDimension(String overallDimension) {
        this.overallDimension = overallDimension;
    }

    public String getClearance() {
        return clearance;
    }

    public void setClearance(String clearance) {
        this.clearance = clearance;
    }

    public String getGrossMass() {
        return grossMass;
    }

    public void setGrossMass(String grossMass) {
        this.grossMass = grossMass;
    }

    public String getTractionGrossMass() {
        return tractionGrossMass;
    }

    public void setTractionGrossMass(String tractionGrossMass) {
        this.tractionGrossMass = tractionGrossMass;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Setters for the photo IDs, paired with setFrontPhoneID below.
     */
    public void setDriveringLicensePhotoID(String driveringLicensePhotoID) {
        this.driveringLicensePhotoID = driveringLicensePhotoID;
    }

    public void setDriveringLicenseFrontID(String driveringLicenseFrontID) {
        this.driveringLicenseFrontID = driveringLicenseFrontID;
    }

    public void setDriveringLicenseBackID(String driveringLicenseBackID) {
        this.driveringLicenseBackID = driveringLicenseBackID;
    }

    public String getDrivingLicensePhotoUrl() {
        return drivingLicensePhotoUrl;
    }

    public String getDriveringLicenseFrontUrl() {
        return driveringLicenseFrontUrl;
    }

    public String getDriveringLicenseBackUrl() {
        return driveringLicenseBackUrl;
    }

    public void setFrontPhoneID(String frontPhotoID) {
        this.frontPhotoID = frontPhotoID;
    }
}
