/*
 * Records one charge collection on an order: the ids linking it to the order, which company and
 * user collected and their names and mobile number, and the charge type and account type. Each
 * type is stored as a code plus a display name. All fields are Strings with plain getters and
 * setters, and they start null. Nothing checks that a code matches its name.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class OrderChargeCollectionInfo implements Serializable{

    /**
     * Stored separately from orderID; both are plain strings with no format check.
     */
    private String relationID;

    private String orderID;

    /**
     * 操作公司
     */
    private String collectionCompanyID;
    /**
     * 操作人员
     */
    private String collectionUserID;
    /**
     * 收费类型
     */
    private String chargeCollectionType;
    /**
     * 收费类型描述
     */
    private String chargeCollectionTypeName;
    /**
     * 账户类型
     */
    private String collectionAccountType;
    /**
     * 账户类型描述
     */
    private String collectionAccountTypeName;
    /**
     * 操作公司名称
     */
    private String collectionCompanyName;
    /**
     * 操作人员名称
     */
    private String collectionUserName;
    /**
     * 操作人手机
     */
    private String collectionMobile;

    public String getRelationID() {
        return relationID;
    }

    public void setRelationID(String relationID) {
        this.relationID = relationID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    /**
     * The type code and its display name are set separately, so change both together to keep them
     * matching.
     */
    public String getChargeCollectionType() {
        return chargeCollectionType;
    }

    public void setChargeCollectionType(String chargeCollectionType) {
        this.chargeCollectionType = chargeCollectionType;
    }

    public String getChargeCollectionTypeName() {
        return chargeCollectionTypeName;
    }

    public void setChargeCollectionTypeName(String chargeCollectionTypeName) {
        this.chargeCollectionTypeName = chargeCollectionTypeName;
    }

    /**
     * The account type also pairs a code with a display name that is set through its own setter,
     * so update both together.
     */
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

    /**
     * The company name is kept alongside collectionCompanyID, and nothing here derives one from
     * the other.
     */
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

    /**
     * Returned exactly as stored, with no format check on the number.
     */
    public String getCollectionMobile() {
        return collectionMobile;
    }

    public void setCollectionMobile(String collectionMobile) {
        this.collectionMobile = collectionMobile;
    }
}
