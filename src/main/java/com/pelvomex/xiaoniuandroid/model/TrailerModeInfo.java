/*
 * Carries one driver-and-vehicle record as plain fields, each read and written through a matching
 * getter and setter, with no validation or derived values. The class is Serializable, so a
 * populated instance can be passed anywhere Java serialization is used, provided the values placed
 * in the Object-typed bank fields are serializable too.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class TrailerModeInfo implements Serializable {
    /**
     * The three bank-related fields are typed Object, so they accept whatever value the producer
     * supplies, and callers must cast or call toString themselves.
     */
    private Object accountName;
    private Object bankAccount;
    private String driverCompanyName;
    private String driverID;
    private String driverName;
    private Object openingBankName;
    private boolean isRealname;
    private String mobilePhone;
    private String vehicleCode;
    private String vehicleID;

    public TrailerModeInfo() {
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    /**
     * Under JavaBeans naming the getter isIsRealname and the setter setIsRealname both map to a
     * property called isRealname, which matches the field name.
     */
    public boolean isIsRealname() {
        return isRealname;
    }

    public void setIsRealname(boolean isRealname) {
        this.isRealname = isRealname;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverCompanyName() {
        return driverCompanyName;
    }

    public void setDriverCompanyName(String driverCompanyName) {
        this.driverCompanyName = driverCompanyName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public Object getOpeningBankName() {
        return openingBankName;
    }

    public void setOpeningBankName(Object openingBankName) {
        this.openingBankName = openingBankName;
    }

    public Object getAccountName() {
        return accountName;
    }

    public void setAccountName(Object accountName) {
        this.accountName = accountName;
    }

    public Object getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(Object bankAccount) {
        this.bankAccount = bankAccount;
    }
}
