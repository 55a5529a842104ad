/*
 * Serializable location-mode entry with a code, type and name. Only the code has a getter; type
 * and name can be set but not read back through this class.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//定位方式
public class LocationMode implements Serializable {
    private String locationCode;
    private String locationType;
    private String locationName;

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
