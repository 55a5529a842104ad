/*
 * Carries the payee side of a dispatch batch: the receiving company and user, a contact mobile,
 * the account type code and name, the payment method name, and a relation ID. The class only
 * stores these strings. Every getter returns the field as it is, so unset fields read as null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DispatchBatchChargeCollectionInfo implements Serializable {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly without going through the setters.
     */
    String dispatchBatchID;//调度批次ID
    String collectionCompanyID;//收款企业ID
    String collectionCompanyName;//收款企业名称
    String collectionUserID;//收款人ID
    String collectionUserName;//收款人名称
    String collectionMobile;//收款人号码
    /**
     * Only stored here; nothing in this class links it to dispatchBatchID.
     */
    String relationID;// 关联头部ID

    public String getRelationID() {
        return relationID;
    }

    public void setRelationID(String relationID) {
        this.relationID = relationID;
    }

    /**
     * The account type code and its display name are kept as two independent strings. Setting one
     * does not update the other.
     */
    String chargeCollectionTypeName;//付款方式名称
    String collectionAccountType;//账户类型
    String collectionAccountTypeName;//账户类型名称

    public String getDispatchBatchID() {
        return dispatchBatchID;
    }

    public void setDispatchBatchID(String dispatchBatchID) {
        this.dispatchBatchID = dispatchBatchID;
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
}
