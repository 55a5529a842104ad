/*
 * Read-only gas station entry with name, oil price, distance and a LinkmanInfo; price and distance
 * are strings as received, and linkmanInfo may be null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//油品优惠加油站信息
public class CompanySupplyInfo implements Serializable {
    private String companySupplyName;    //加油站名称
    private String oilGasPrice;    //油价
    private String distance;    //距离
    private LinkmanInfo linkmanInfo;    //联系人

    public String getCompanySupplyName() {
        return companySupplyName;
    }

    public String getOilGasPrice() {
        return oilGasPrice;
    }

    public String getDistance() {
        return distance;
    }

    public LinkmanInfo getLinkmanInfo() {
        return linkmanInfo;
    }
}
