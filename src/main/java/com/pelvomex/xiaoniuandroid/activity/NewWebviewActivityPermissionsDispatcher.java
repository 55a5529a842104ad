/*
 * Runs recordVideo on NewWebviewActivity only when the write-storage, read-storage and camera
 * permissions are all held. It asks for any missing ones under request code 7 and finishes the job
 * when the activity forwards the result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewWebviewActivityPermissionsDispatcher {
  private static final int REQUEST_RECORDVIDEO = 7;

  private static final String[] PERMISSION_RECORDVIDEO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private NewWebviewActivityPermissionsDispatcher() {
  }

  static void recordVideoWithCheck(NewWebviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
      target.recordVideo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
    }
  }

  static void onRequestPermissionsResult(NewWebviewActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_RECORDVIDEO:
        // For apps targeting below API 23 the grant results are not relied on, so the current
        // permission state is checked again.
        if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
          target.onRecordVideoDenied();
          return;
        }
        // Records only if every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.recordVideo();
        } else {
          target.onRecordVideoDenied();
        }
        break;
      default:
        break;
    }
  }
}
