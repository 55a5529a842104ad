// Stand-in for the AMap (Gaode) location SDK: fixes from Android's LocationManager. See README.
package com.amap.api.location;

import android.content.Context;

/**
 * Converts device (GPS) coordinates into the map's. This stand-in's fixes, map and searches all use
 * the device's coordinates, so a GPS point converts to itself.
 */
public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() {
        return new DPoint(point.getLatitude(), point.getLongitude());
    }
}
