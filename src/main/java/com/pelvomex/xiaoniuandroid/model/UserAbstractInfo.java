/*
 * Summarises one user for lists, with a UI checkbox flag, company data, contact and photo strings,
 * and category fields. Three getters never return null for absent data. getIsRealname gives false,
 * getCompanyAbstractInfo gives a fresh empty object, and getCertificationStatus gives -1. The
 * other getters return fields as stored.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//用户抽象实体
public class UserAbstractInfo implements Serializable {

    //是否选中checkbox
    private boolean isCheck;

    //公司信息
    private CompanyInfo companyInfo;

    private Integer certificationStatus;

    //公司抽象实体
    private CompanyAbstractInfo companyAbstractInfo;
    private String mobile;
    private String portraitPhotoUrl;

    private Boolean isRealname;
    private String userID;      //用户ID
    private String userName;    //用户名称
    private String userCategory;
    private String userType;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public UserAbstractInfo() {
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setCompanyAbstractInfo(CompanyAbstractInfo companyAbstractInfo) {
        this.companyAbstractInfo = companyAbstractInfo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPortraitPhotoUrl(String portraitPhotoUrl) {
        this.portraitPhotoUrl = portraitPhotoUrl;
    }

    public void setRealName(Boolean realname) {
        isRealname = realname;
    }

    public Boolean getIsRealname() {
        // Treats a missing value as false. A returned false therefore does not tell "not
        // real-name" apart from "never set".
        if (isRealname==null){
            return false;
        }
        return isRealname;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CompanyAbstractInfo getCompanyAbstractInfo() {
        // A null field yields a new CompanyAbstractInfo on every call, and that object is not
        // stored. Changes made to it are lost, and two calls return different objects.
        if (companyAbstractInfo==null){
            return new CompanyAbstractInfo();
        }
        return companyAbstractInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPortraitPhotoUrl() {
        return portraitPhotoUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Integer getCertificationStatus() {
        // Returns -1 when no status was set, so callers can compare against it without a null
        // check.
        if (certificationStatus==null){
            return -1;
        }
        return certificationStatus;
    }

    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }
}
