/*
 * Groups dispatches by destination city, pairing a city code and city name with the number of
 * entries in that group.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/** 调度按城市分类 */
public class DispatchCityGroupInfo implements Serializable {
    private String cityCode;    //  城市编码
    private String city;        //  目的地城市
    private int count;          //  同组数
    /**
     * Takes all three values at once, and there is no no-argument constructor. Count is stored
     * without any check, so zero or negative values pass through.
     */
    public DispatchCityGroupInfo(String cityCode, String city, int count) {
        this.cityCode = cityCode;
        this.city = city;
        this.count = count;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
