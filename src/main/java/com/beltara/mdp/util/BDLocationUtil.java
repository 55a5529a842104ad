/*
 * Wraps the Baidu location client as a process-wide singleton that requests fixes, keeps the
 * latest accepted fix in memory, and writes fixes to the location cache table while a shipment
 * runs. getInstance builds the instance once, and the constructor configures the client;
 * startRequestLocation must then be called to register the listener and start the client. Each fix
 * reaches LocationListener, which drops fixes closer in time to the cached one than the configured
 * collect interval and otherwise replaces the cache. An accepted fix goes to cacheToDB when
 * ShipmentDao reports a running shipment. The client, context and instance are static fields
 * shared by every caller.
 */
package com.beltara.mdp.util;

import android.content.Context;

import com.beltara.mdp.dao.CacheCleanDao;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.ShipmentDao;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationUtil {
    private static final String CURRENT_CLASS_NAME = "BDLocationUtil ---  ";
    /**
     * mContext is set only by the constructor; once it is set, getInstance reuses the existing
     * instance.
     */
    private static LocationClient mLocationClient;
    private static Context mContext;
    private static BDLocationUtil bdLocationUtil;

    // singleton accessor
    public static synchronized BDLocationUtil getInstance(Context context) {
        // synchronized makes the null check and construction atomic across threads. Only the first
        // call, with mContext still null, uses the given context; later calls ignore it and return
        // the existing instance, which is rebuilt from the stored context only if the client is
        // null.
        if (mContext == null) {
            // first init, make sure a previous mLocationClient is stopped.
            if (mLocationClient != null) {
                LogUtil.w("ALCT", CURRENT_CLASS_NAME + " context lost, syste is recreating singleton object");
                // The old client is stopped before a new one replaces it, so the replaced client
                // stops requesting fixes.
                mLocationClient.stop();
            }
            bdLocationUtil = new BDLocationUtil(context);
        } else {
            // system will not go there
            if (mLocationClient == null) {
                LogUtil.w("ALCT", CURRENT_CLASS_NAME + " this should never happen, to avoid risk, add safe path here ");
                bdLocationUtil = new BDLocationUtil(mContext);
            }

        }
        return bdLocationUtil;
    }

    // private constructor
    private BDLocationUtil(Context context) {
        LogUtil.i("ALCT", CURRENT_CLASS_NAME + "BDLocationUtil()");
        // mContext must be set before the client is built and before setLocationOption reads it
        // for the GPS check.
        mContext = context;
        mLocationClient = new LocationClient(mContext);
        // Field initializers run before the constructor body, so the null initializer of
        // myListener does not overwrite this listener.
        myListener = new LocationListener();
        setLocationOption(LocationClientOption.LocationMode.Device_Sensors);
    }

    // cache last time location in memory.
    private BDLocation lastKnowLocation;
    private LocationListener myListener = null;

    /**
     * Returns a new BDLocation built from the cached fix, so callers never hold the object the
     * listener replaces; the result is null until the first fix arrives.
     */
    public BDLocation getLastKnowLocation() {
        if (lastKnowLocation == null) {
            return null;
        }
        return new BDLocation(lastKnowLocation);
    }

    /**
     * This is a non-static inner class, so it reads and writes the enclosing instance's
     * lastKnowLocation cache.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.i("ALCT", CURRENT_CLASS_NAME + "onReceiveLocation");
            if (location == null) {
                LogUtil.e("ALCT", CURRENT_CLASS_NAME + "location is null");
                return;
            }
            LogUtil.i("ALCT", CURRENT_CLASS_NAME + "location time is " + location.getTime() + ", location loc type is " + location.getLocTypeDescription());
            // first time invoked
            if (lastKnowLocation == null) {
                // The first fix only seeds the cache and is never written to the database.
                lastKnowLocation = location;
            } else {
                // skip locations that arrive within the current collect interval
                int currentInterval = new ConfigStore().getCurrentCollectLocationInterval(mContext);
                // Example: with a configured interval of 30 and a difference of 12 from
                // TimeUtil.timeDifference, the fix is dropped and the cache keeps the older fix,
                // so the next fix is still compared against that older one.
                if (Math.abs(TimeUtil.timeDifference(lastKnowLocation.getTime(), location.getTime())) < currentInterval) {
                    return;
                }
                lastKnowLocation = location;
                // only cache to database while a shipment is running.
                if (ShipmentDao.hasRunningShipment(mContext)) {
                    // The shipment state is checked for each fix, so caching starts and stops with
                    // it without re-registering the listener.
                    cacheToDB(location);
                }
            }
        }

        private void cacheToDB(BDLocation location) {
            // read from config
            int currentInterval = new ConfigStore().getCurrentCollectLocationInterval(mContext);
            LogUtil.i("ALCT", "BDLocationUtil begin invoke cacheToDB, cacheToDB collect interval is " + currentInterval);
            com.beltara.mdp.model.Location baiduLocation = new com.beltara.mdp.model.Location();
            baiduLocation.setBaiduLatitude(location.getLatitude());
            baiduLocation.setBaiduLongitude(location.getLongitude());
            baiduLocation.setTime(location.getTime());
            baiduLocation.setInterval(currentInterval);
            CacheCleanDao.insertLocation(mContext, baiduLocation);
        }
    }

    /**
     * 设置定位选项
     *
     * @param locationMode
     */
    private void setLocationOption(LocationClientOption.LocationMode locationMode) {
        LocationClientOption option = new LocationClientOption();
        // check whether user enable GPS, if true, GPS will be enabled, otherwise disable.
        option.setOpenGps(GpsUtil.isGpsEnabled(mContext));
        option.setLocationMode(locationMode);
        option.setCoorType("bd09ll");
        // The SDK takes the scan span in milliseconds, so 60000 asks for a fix about every 60
        // seconds.
        option.setScanSpan(60000);
        option.setIsNeedAddress(true);

        // set this to decide location return changed
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * start request location
     */
    public void startRequestLocation() {
        LogUtil.i("ALCT", CURRENT_CLASS_NAME + "startRequestLocation()...");
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(myListener);
            // start is only invoked when the client is not already running, so repeated calls do
            // not restart it.
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }
    }

    /**
     * restart baidu location
     */
    public void restartLocation() {
        if (mLocationClient != null) {
            LogUtil.i(CURRENT_CLASS_NAME + " restart baidu Location ...");
            // Stopping and then starting restarts the client with its existing options and
            // registered listener.
            mLocationClient.stop();
            mLocationClient.start();
        }
    }
}
