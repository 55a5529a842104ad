/*
 * Serializable address record with city code and name, detail address and a distance;
 * getFullAddress joins the shortened city name with the detail address.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.io.Serializable;

//地址信息
public class AddressInfo implements Serializable {
    private String addressID;    //地址ID
    private String cityCode;    //城市编码
    private String cityName;    //城市名称（省,市,区县）
    private String cityShortName;    //城市简称
    private String address;    //详细地址
    /**
     * A string in meters, readable only; no setter fills it.
     */
    private String realDistance;    //实际距离（米）

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityShortName() {
        return cityShortName;
    }

    public void setCityShortName(String cityShortName) {
        this.cityShortName = cityShortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealDistance() {
        return realDistance;
    }

    //完整地址：城市简称+详细地址
    public String getFullAddress() {
        // cityName goes to DisplayUtils.getCityShortName as is; a null address adds an empty
        // string, so the result is just the short city name rather than ending in null.
        return DisplayUtils.getCityShortName(cityName) + (address == null ? "" : address);
    }
}
