/*
 * Runs the runtime permission flow for NewMainActivity over a fixed set of six permissions with
 * request code 5. showLocationWithCheck calls showLocation if all six are held, shows the
 * rationale if one is needed, and otherwise requests them. The activity must pass permission
 * results to onRequestPermissionsResult, which then calls showLocation, onLocationDenied or
 * onLocationNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewMainActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWLOCATION = 5;

  /**
   * All six must be granted for the flow to count as successful.
   */
  private static final String[] PERMISSION_SHOWLOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE};

  private NewMainActivityPermissionsDispatcher() {
  }

  static void showLocationWithCheck(NewMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
      target.showLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
        target.showRationaleForLocation(new ShowLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(NewMainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWLOCATION:
        // Below API 23, permissions are granted at install, so grantResults are not used and any
        // missing permission counts as a refusal.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
          target.onLocationDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showLocation();
        } else {
          // No rationale after a refusal means the user chose not to be asked again.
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
     * Weak, so a pending request does not keep a closed activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<NewMainActivity> weakTarget;

    private ShowLocationPermissionRequest(NewMainActivity target) {
      this.weakTarget = new WeakReference<NewMainActivity>(target);
    }

    @Override
    public void proceed() {
      NewMainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
    }

    @Override
    public void cancel() {
      NewMainActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
