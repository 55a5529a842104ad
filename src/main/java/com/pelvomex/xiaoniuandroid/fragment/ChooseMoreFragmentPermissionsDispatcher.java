/*
 * Runs ChooseMoreFragment's location feature behind a runtime check for coarse and fine location.
 * setLocationWithCheck calls setLocation at once when both are held and otherwise requests them
 * under code 11. onRequestPermissionsResult, which expects the fragment's result to be forwarded
 * to it, maps the answer to setLocation, onLocationDenied or onLocationNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import permissions.dispatcher.PermissionUtils;

final class ChooseMoreFragmentPermissionsDispatcher {
	
	private static final int REQUEST_SETLOCATION = 11;
	
	private static final String[] PERMISSION_SETLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
	
	private ChooseMoreFragmentPermissionsDispatcher() {
	}
	
	static void setLocationWithCheck(ChooseMoreFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETLOCATION)) {
			target.setLocation();
		} else {
			target.requestPermissions(PERMISSION_SETLOCATION, REQUEST_SETLOCATION);
		}
	}
	
	static void onRequestPermissionsResult(ChooseMoreFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_SETLOCATION:
				// Apps targeting below API 23 get permissions at install time, so the real
				// permission state is checked instead of trusting grantResults.
				if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETLOCATION)) {
					target.onLocationDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.setLocation();
				} else {
					// A denial with no rationale to show means the user chose not to be asked
					// again.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SETLOCATION)) {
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
