/*
 * Converts locations from Baidu bd09ll coordinates to WGS-84, in place. Each point goes first from
 * bd09ll to gcj02, then from gcj02 to WGS-84, by subtracting an offset computed from two
 * polynomial-and-sine series. The list passed in is modified and returned as the same object.
 */
package com.beltara.mdp.util;

import com.beltara.mdp.model.MDPLocation;

import java.util.List;

/**
 * 上传前的位置处理：百度定位按 bd09ll 坐标采集，上传的 gpsLongitude/gpsLatitude 为 GPS（WGS-84）坐标
 */
public class LocationUtil {

    /**
     * X_PI scales the small bd09ll correction terms. A and EE are the ellipsoid radius and
     * eccentricity squared, used below to turn the series values into degrees.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private LocationUtil() {
    }

    public static List<MDPLocation> prepareLocations(List<MDPLocation> locations) {
        for (MDPLocation location : locations) {
            // bd09ll -> gcj02
            double x = location.getLongitude() - 0.0065;
            double y = location.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            double lng = z * Math.cos(theta);
            double lat = z * Math.sin(theta);
            // gcj02 -> wgs84
            double radLat = lat / 180.0 * Math.PI;
            double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
            // The series value becomes degrees by dividing by the meridian radius of curvature, or
            // for longitude by A/sqrt(magic)·cos(lat), and scaling by 180/π.
            double dLat = transformLat(lng - 105.0, lat - 35.0) * 180.0
                    / ((A * (1 - EE)) / (magic * Math.sqrt(magic)) * Math.PI);
            double dLng = transformLng(lng - 105.0, lat - 35.0) * 180.0
                    / (A / Math.sqrt(magic) * Math.cos(radLat) * Math.PI);
            location.setLongitude(lng - dLng);
            location.setLatitude(lat - dLat);
        }
        return locations;
    }

    private static double transformLat(double x, double y) {
        // Both series receive offsets from the reference point at longitude 105, latitude 35,
        // which prepareLocations supplies.
        return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
    }

    private static double transformLng(double x, double y) {
        return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
    }
}
