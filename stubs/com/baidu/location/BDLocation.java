// Stands in for the Baidu location SDK fix, made from an Android location.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android's WGS-84 coordinates are used as they are, whereas the Baidu SDK returns them converted
 * to the coordinate type set in the options.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String time;
    private final String locTypeDescription;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        locTypeDescription = location.getProvider() + " location";
    }

    public BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        time = other.time;
        locTypeDescription = other.locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }
}
