/*
 * Serializable contact record holding ID and type, name, phone numbers, fax, mail, ID card number,
 * company, a nested address and a sort key. All fields are set and read through plain accessors.
 * The only logic is in getAddressInfo, which never returns null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//联系人信息
public class LinkmanInfo implements Serializable {
    /**
     * userType is a free-form String here; this class attaches no meaning to its values.
     */
    private String userID;
    private String userType;
    private String name;
    private String mobile;
    private String tel;
    private String fax;
    private String mail;
    private String idcardNo;    //身份证号
    private String companyName;
    /**
     * May stay null when no address has been set. Read it through getAddressInfo to avoid handling
     * null.
     */
    private AddressInfo addressInfo;
    private String sortLetters;    //拼音首字母（排序用）

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public AddressInfo getAddressInfo() {
        // When no address is set, a fresh empty AddressInfo is returned but not stored. Edits to
        // that object are lost, and each call returns a new instance, so call setAddressInfo to
        // keep changes.
        if (addressInfo == null) {
            return new AddressInfo();
        }
        return addressInfo;
    }
}
