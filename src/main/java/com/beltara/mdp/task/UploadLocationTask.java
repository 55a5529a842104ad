/*
 * Gathers a snapshot of the app's running state on a background thread and uploads it with
 * AppStatusUploader. The snapshot combines GPS switch, network type, four permission flags, the
 * pending cached-location count, the last known Baidu location, the collection service status and
 * stored device and driver codes. Nothing runs without a stored token.
 */
package com.beltara.mdp.task;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.beltara.mdp.api.AppStatusUploader;
import com.beltara.mdp.dao.CacheCleanDao;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.request.UploadAppRunningStatusRequest;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.DeviceUtil;
import com.beltara.mdp.util.LogUtil;
import com.baidu.location.BDLocation;

import permissions.dispatcher.PermissionUtils;

public class UploadLocationTask extends AsyncTask<Void, Integer, Void> {

    private Context context;

    public UploadLocationTask(Context context) {
        this.context = context;
    }


    @Override
    protected Void doInBackground(Void... voids) {

        // Without a token the task returns before building or sending anything.
        if (!TokenUtil.isTokenExist(context)) {
            LogUtil.i("ALCT", "token is null or empty, does not upload");
            return null;
        }

        UploadAppRunningStatusRequest request = new UploadAppRunningStatusRequest();

        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        // A missing LocationManager is reported as GPS off rather than failing.
        boolean isOpenGPS = locationManager != null &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        request.setAppVersion(Integer.toString(53));
        request.setDeviceToken(new ConfigStore().getXgToken(context));
        request.setGpsSwitch(isOpenGPS);
        request.setNetwork(DeviceUtil.getNetworkType(context));
        // Each permission is checked separately, so every flag is true only when that single
        // permission is granted.
        request.setNetworkPermission(PermissionUtils.hasSelfPermissions(context, INTERNET));
        request.setPhotoPermission(PermissionUtils.hasSelfPermissions(context, CAMERA));
        request.setLocationPermission(PermissionUtils.hasSelfPermissions(context, ACCESS_FINE_LOCATION));
        request.setStorageWritePermission(PermissionUtils.hasSelfPermissions(context, WRITE_EXTERNAL_STORAGE));

        int gpsCacheCount = CacheCleanDao.getPendingLocationCount(context);
        request.setGpsPendingLocations(gpsCacheCount);

        BDLocation location = BDLocationUtil.getInstance(context).getLastKnowLocation();
        // With no last known location, latitude and longitude are left unset on the request.
        if (location != null) {
            request.setGpsLatitude(location.getLatitude());
            request.setGpsLongitude(location.getLongitude());
        }

        request.setCollectionServiceStatus(ShipmentDao.getCollectionServiceStatus(context));
        request.setDriverCode(new ConfigStore().getDriverCode(context));

        // The upload runs synchronously on this background thread; its outcome is not checked and
        // the task always returns null.
        AppStatusUploader.uploadAppStatus(context, request);

        return null;
    }
}
