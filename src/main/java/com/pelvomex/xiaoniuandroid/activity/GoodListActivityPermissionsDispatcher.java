/*
 * Runs GoodListActivity.setLocation only once both location permissions and the phone-state
 * permission are held, requesting them with code 2 otherwise. onRequestPermissionsResult routes
 * the answer to setLocation, onLocationDenied or onLocationNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GoodListActivityPermissionsDispatcher {
	private static final int REQUEST_SETLOCATION = 2;

	private static final String[] PERMISSION_SETLOCATION = new String[] { "android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE" };

	private GoodListActivityPermissionsDispatcher() {
	}

	static void setLocationWithCheck(GoodListActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETLOCATION)) {
			target.setLocation();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_SETLOCATION, REQUEST_SETLOCATION);
		}
	}

	static void onRequestPermissionsResult(GoodListActivity target, int requestCode,
			int[] grantResults) {
		switch (requestCode) {
		case REQUEST_SETLOCATION:
			// Apps targeting below Android M (API 23) get permissions at install, so the grant
			// array is not relied on and the actual permission state is rechecked.
			if ((target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M)
					&& (!PermissionUtils.hasSelfPermissions(target, PERMISSION_SETLOCATION))) {
				target.onLocationDenied();
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.setLocation();
			} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETLOCATION)) {
				target.onLocationNeverAskAgain();
			} else {
				target.onLocationDenied();
			}
			break;
		}
	}
}
