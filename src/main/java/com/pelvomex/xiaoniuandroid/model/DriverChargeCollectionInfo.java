/*
 * Describes how a driver's charges are collected for a vehicle: the collection record and its
 * type, the account type, the collecting company or user, the vehicle's own company and contact,
 * and the vehicle code and certification state. All fields are strings with plain getters and
 * setters and no checks, so codes and their display names can drift apart if set separately. It is
 * serializable and has only String instance fields, so it serializes with no further requirements.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DriverChargeCollectionInfo implements Serializable {

    /**
     * Class-wide code strings, each paired with a label in its comment; as statics they are not
     * written when an instance is serialized.
     */
    public static String no_charge_collectioninfo = "0";// 无费用
    public static String ower_charge_collectioninfo = "4380010";// 车主自付
    public static String car_charge_collectioninfo = "4380020"; // 车行代收
    public static String order_charge_collectioninfo = "4380030"; // 货主代收


    /**
     * Fields are package-private, so code in this package can set them directly without the
     * setters.
     */
    String collectionID;
    String companyID;
    String vehicleID;
    String driverID;
    /**
     * The type code and its name are kept separately; setting one never updates the other.
     */
    String chargeCollectionType;
    String chargeCollectionTypeName;
    /**
     * Same split for the account type: code and name are independent strings.
     */
    String collectionAccountType;
    String collectionAccountTypeName;
    /**
     * The collection company and user describe who collects, apart from companyID and companyName,
     * which form a separate pair.
     */
    String collectionCompanyID;
    String collectionCompanyName;
    String collectionUserID;
    /**
     * Company contact name and mobile are stored as given, with no format check on the mobile
     * string.
     */
    String companyName;
    String companyLinkmanName;
    String companyLinkmanMobile;
    String collectionUserName;
    String collectionMobile;
    String vehicleCode;
    /**
     * Certification state is a raw string; this class never interprets it.
     */
    String vehicleCertificationState;


    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getChargeCollectionType() {
        return chargeCollectionType;
    }

    public void setChargeCollectionType(String chargeCollectionType) {
        // Accepts any string, including null or a code outside the static constants.
        this.chargeCollectionType = chargeCollectionType;
    }

    public String getChargeCollectionTypeName() {
        return chargeCollectionTypeName;
    }

    public void setChargeCollectionTypeName(String chargeCollectionTypeName) {
        this.chargeCollectionTypeName = chargeCollectionTypeName;
    }

    public String getCollectionAccountType() {
        return collectionAccountType;
    }

    public void setCollectionAccountType(String collectionAccountType) {
        this.collectionAccountType = collectionAccountType;
    }

    public String getCollectionAccountTypeName() {
        return collectionAccountTypeName;
    }

    public void setCollectionAccountTypeName(String collectionAccountTypeName) {
        this.collectionAccountTypeName = collectionAccountTypeName;
    }

    public String getCollectionCompanyID() {
        return collectionCompanyID;
    }

    public void setCollectionCompanyID(String collectionCompanyID) {
        this.collectionCompanyID = collectionCompanyID;
    }

    public String getCollectionUserID() {
        return collectionUserID;
    }

    public void setCollectionUserID(String collectionUserID) {
        this.collectionUserID = collectionUserID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLinkmanName() {
        return companyLinkmanName;
    }

    public void setCompanyLinkmanName(String companyLinkmanName) {
        this.companyLinkmanName = companyLinkmanName;
    }

    public String getCompanyLinkmanMobile() {
        return companyLinkmanMobile;
    }

    public void setCompanyLinkmanMobile(String companyLinkmanMobile) {
        this.companyLinkmanMobile = companyLinkmanMobile;
    }

    public String getCollectionCompanyName() {
        return collectionCompanyName;
    }

    public void setCollectionCompanyName(String collectionCompanyName) {
        this.collectionCompanyName = collectionCompanyName;
    }

    public String getCollectionUserName() {
        return collectionUserName;
    }

    public void setCollectionUserName(String collectionUserName) {
        this.collectionUserName = collectionUserName;
    }

    public String getCollectionMobile() {
        return collectionMobile;
    }

    public void setCollectionMobile(String collectionMobile) {
        this.collectionMobile = collectionMobile;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleCertificationState() {
        return vehicleCertificationState;
    }

    public void setVehicleCertificationState(String vehicleCertificationState) {
        this.vehicleCertificationState = vehicleCertificationState;
    }
}
