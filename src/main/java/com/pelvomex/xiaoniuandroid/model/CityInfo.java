/*
 * City code plus a comma-separated city name; getCityNameByLevel picks one part of the name.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//城市信息
public class CityInfo implements Serializable {
    private String cityCode;    //城市编码
    private String cityName;    //城市名称（省,市,区县）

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

    //按级别取城市名（0省 1市 2区县），不足该级时取最后一级
    public String getCityNameByLevel(int level) {
        // A null name gives an empty string.
        if (cityName == null) {
            return "";
        }
        String[] names = cityName.split(",");
        // Example: "A,B" at level 2 gives min(2, 1) = 1, so "B"; level must not be negative.
        return names[Math.min(level, names.length - 1)];
    }
}
