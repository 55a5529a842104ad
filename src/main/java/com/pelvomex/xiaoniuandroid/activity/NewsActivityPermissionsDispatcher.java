/*
 * Guards NewsActivity.showLocation behind the location, storage and phone-state permissions.
 * showLocationWithCheck runs it at once when all are held. It shows the activity's rationale first
 * when the platform says one is due, and otherwise asks directly under request code 6. The result,
 * passed to onRequestPermissionsResult, leads to showLocation, onLocationDenied or
 * onLocationNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewsActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWLOCATION = 6;

  private static final String[] PERMISSION_SHOWLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private NewsActivityPermissionsDispatcher() {
  }

  static void showLocationWithCheck(NewsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
      target.showLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
      // The rationale gets a request object whose proceed asks for the permissions and whose
      // cancel reports denial.
      target.showRationaleForLocation(new ShowLocationPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
    }
  }

  static void onRequestPermissionsResult(NewsActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWLOCATION:
        // For targets below API 23, the live permission state decides rather than grantResults.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
          target.onLocationDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showLocation();
        } else {
          // A refusal with no rationale due is treated as "don't ask again", so the activity gets
          // onLocationNeverAskAgain rather than onLocationDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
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

  private static final class ShowLocationPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a rationale left pending does not keep a finished activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<NewsActivity> weakTarget;

    private ShowLocationPermissionRequest(NewsActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      NewsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
    }

    @Override
    public void cancel() {
      NewsActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
