/*
 * User summary that adds a company ID and company name to the fields inherited from
 * UserAbstractInfo.
 */
package com.pelvomex.xiaoniuandroid.model;

//用户简要信息
public class UserSimpleInfo extends UserAbstractInfo {
    private String companyID;
    private String companyName;

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }
}
