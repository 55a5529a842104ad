/*
 * Asks for coarse location, fine location and phone-state permissions before GoodsListActivity
 * starts locating. The activity passes its permission results back to the dispatcher, which turns
 * them into a call to setLocation, onLocationDenied or onLocationNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GoodsListActivityPermissionsDispatcher {
    /**
     * Request code that ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_SETLOCATION = 3;

    private static final String[] PERMISSION_SETLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

    private GoodsListActivityPermissionsDispatcher() {
    }

    static void setLocationWithCheck(GoodsListActivity target) {
        // If all three permissions are already held, locating starts at once; otherwise the result
        // comes back later through onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETLOCATION)) {
            target.setLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETLOCATION, REQUEST_SETLOCATION);
        }
    }

    static void onRequestPermissionsResult(GoodsListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETLOCATION:
                // Apps targeting below API 23 get no runtime grant results, so the permissions the
                // app actually holds are checked instead.
                if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SETLOCATION)) {
                    target.onLocationDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setLocation();
                } else {
                    // When no rationale should be shown after a denial, the user has chosen not to
                    // be asked again, which gets its own message.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETLOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }

                }
                break;

            default:
                break;
        }
    }
}
