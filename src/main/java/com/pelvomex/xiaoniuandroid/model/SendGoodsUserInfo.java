/*
 * Serializable selectable shipper entry: code, company, user name and mobile number fixed at
 * construction, plus a selection flag that can change.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//可选择的发货单位/人
public class SendGoodsUserInfo implements Serializable {
    private String code;
    private String companyName;
    private String userName;
    private String mobileNumber;
    /**
     * The only mutable field. List screens can flip it through setChoose without rebuilding the
     * entry.
     */
    private boolean choose;    //是否选中

    /**
     * Sets every field at once, including the initial selection state.
     */
    public SendGoodsUserInfo(String code, String companyName, String userName, String mobileNumber, boolean choose) {
        this.code = code;
        this.companyName = companyName;
        this.userName = userName;
        this.mobileNumber = mobileNumber;
        this.choose = choose;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
