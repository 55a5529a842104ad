// Stand-in for the AMap (Gaode) search SDK: geocoding through Android's Geocoder, straight-line routes. See README.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;

    /** Android's Geocoder has no city filter, so the city is not used. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
