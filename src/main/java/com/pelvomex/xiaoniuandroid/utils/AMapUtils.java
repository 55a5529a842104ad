/*
 * Converts AMap map coordinates (LatLng) to and from search coordinates (LatLonPoint), copying
 * latitude and longitude one to one.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图与搜索坐标类型的转换
 */
public class AMapUtils {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Keeps input order, and an empty list gives an empty result. Null points or a null list
     * throw.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            lineShapes.add(convertToLatLng(point));
        }
        return lineShapes;
    }
}
