/*
 * Holds one vehicle team's record: name, managing department, company, manager, driver and vehicle
 * counts, bank details and description. It also carries a selection flag for the client side. The
 * getters for company, manager, relation type and both counts never return null; they return empty
 * objects or 0 instead.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VehicleTeamInfo implements Serializable {
    private String teamID;
    private String teamName;
    private Integer relationType;
    private String manageDept;
    private String manageDeptID;
    private CompanyInfo companyInfo;
    private UserSimpleInfo manager;
    private Integer driverCount;
    private Integer vehicleCount;
    private String bank;//银行
    private String bankAccount;//账号
    private String bankAccountName;//开户名
    private String desc;//描述

    /**
     * Selection state lives only on this object and starts as false. It is not transient, so Java
     * serialization copies it along with the team data.
     */
    private boolean isChoose = false;//是否被选择

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public CompanyInfo getCompanyInfo() {
        // When no company is set, every call returns a fresh empty CompanyInfo that is not stored.
        // Filling in that object leaves this team unchanged until setCompanyInfo is called.
        return companyInfo == null ? new CompanyInfo() : companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getRelationType() {
        // A missing relation type reads as 0, so callers can unbox it without a null check. An
        // unset value cannot be told apart from a stored 0.
        return relationType == null ? Integer.valueOf(0) : relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getManageDept() {
        return manageDept;
    }

    public void setManageDept(String manageDept) {
        this.manageDept = manageDept;
    }

    public Integer getDrivercount() {
        // A null count reads as 0; for example, a team whose driverCount was never set reports 0
        // drivers.
        return driverCount == null ? Integer.valueOf(0) : driverCount;
    }

    public void setDrivercount(Integer driverCount) {
        this.driverCount = driverCount;
    }

    public Integer getVehicleCount() {
        return vehicleCount == null ? Integer.valueOf(0) : vehicleCount;
    }

    public void setVehicleCount(Integer vehicleCount) {
        this.vehicleCount = vehicleCount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getManageDeptID() {
        return manageDeptID;
    }

    public void setManageDeptID(String manageDeptID) {
        this.manageDeptID = manageDeptID;
    }

    public UserSimpleInfo getManager() {
        // As with the company, a missing manager returns a new, unstored empty UserSimpleInfo on
        // each call.
        return manager == null ? new UserSimpleInfo() : manager;
    }

    public void setManager(UserSimpleInfo manager) {
        this.manager = manager;
    }

}
