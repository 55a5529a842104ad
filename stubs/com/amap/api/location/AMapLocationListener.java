// Stand-in for the AMap (Gaode) location SDK: fixes from Android's LocationManager. See README.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
