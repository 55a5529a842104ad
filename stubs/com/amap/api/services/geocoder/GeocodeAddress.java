// Stand-in for the AMap (Gaode) search SDK: geocoding through Android's Geocoder, straight-line routes. See README.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    GeocodeAddress(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Android's Geocoder gives no administrative division code. */
    public String getAdcode() {
        return null;
    }
}
