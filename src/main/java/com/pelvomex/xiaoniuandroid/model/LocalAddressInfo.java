/*
 * Serializable record of a saved address: city code, city name and address text. Code and name are
 * stored independently, so callers keep them matched.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//本地保存的常用地址
public class LocalAddressInfo implements Serializable {
    private String cityCode;
    private String cityName;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
