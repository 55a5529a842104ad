// Stand-in for the AMap (Gaode) search SDK: geocoding through Android's Geocoder, straight-line routes. See README.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Geocoding and reverse geocoding by Android's Geocoder; asynchronous answers come on the main thread. */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Geocoder geocoder;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        try {
            List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
            for (Address address : geocoder.getFromLocationName(query.locationName, 10)) {
                list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
            }
            return list;
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result;
                try {
                    result = new GeocodeResult(getFromLocationName(query));
                } catch (AMapException e) {
                    listener.onGeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
                    return;
                }
                listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The address at a point; its text is empty when the geocoder knows none. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        try {
            List<Address> list = geocoder.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
            boolean found = !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0;
            return new RegeocodeAddress(found ? list.get(0).getAddressLine(0) : "");
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
    }
}
