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
import java.util.concurrent.CountDownLatch;

/**
 * Geocoding and reverse geocoding by Android's Geocoder, one per application (see
 * {@link #getGeocoder}); asynchronous answers come on the main thread.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static Context geocoderContext;
    private static Geocoder sharedGeocoder;

    private final Geocoder geocoder;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = getGeocoder(context);
    }

    /** The Geocoder every search of the application asks (a test sets its answers through Robolectric's ShadowGeocoder). */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context application = context.getApplicationContext();
        if (sharedGeocoder == null || geocoderContext != application) {
            sharedGeocoder = new Geocoder(application);
            geocoderContext = application;
        }
        return sharedGeocoder;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        final List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
        final String[] error = {null};
        final CountDownLatch answered = new CountDownLatch(1);
        geocoder.getFromLocationName(query.locationName, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                for (Address address : addresses) {
                    list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
                }
                answered.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "geocoding failed" : errorMessage;
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            throw new AMapException("interrupted");
        }
        if (error[0] != null) {
            throw new AMapException(error[0]);
        }
        return list;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // The AMap SDK runs an asynchronous search on a worker thread; this stub runs the whole
        // search, including the wait on the latch, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result;
                try {
                    result = new GeocodeResult(getFromLocationName(query));
                } catch (AMapException e) {
                    // Every failure reports CODE_AMAP_CLIENT_IO_EXCEPTION here, whatever its
                    // cause, whereas the AMap SDK passes the code of the actual error.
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
