/*
 * Serializable account of a collecting party, with company and user identity, mobile and account
 * type, plus a check flag for selection; every field has a getter and setter.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//代收人账户信息
public class ChargeCollectionAccountInfo implements Serializable {
    /**
     * As a primitive boolean, a new instance starts unselected (false); it is the only field that
     * is not a string.
     */
    private boolean check;    //是否选中
    private String companyID;
    private String companyName;
    private String userID;
    private String userName;
    private String mobile;
    /**
     * The type is kept as a string code and is not checked against any list here.
     */
    private String collectionAccountType;    //代收账户类型

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCollectionAccountType() {
        return collectionAccountType;
    }

    public void setCollectionAccountType(String collectionAccountType) {
        this.collectionAccountType = collectionAccountType;
    }
}
