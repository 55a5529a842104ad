// Stand-in for the AMap (Gaode) search SDK: geocoding through Android's Geocoder, straight-line routes. See README.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The geocoder could not answer (e.g. no geocoding service on the device). */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
