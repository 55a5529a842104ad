/*
 * Gates ChatActivity's camera action behind the camera and external-storage-write runtime
 * permissions. If both are granted, showCameraWithCheck opens the camera at once. Otherwise it
 * either hands the activity a ShowCameraPermissionRequest to show a rationale, or asks the system
 * directly. ChatActivity must forward its permission results to onRequestPermissionsResult, which
 * turns request code 0 into showCamera, onCameraDenied or onCameraNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWCAMERA = 0;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ChatActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
      // Below target SDK 23 the grant array is not relied on. The current permission state
      // decides, and a missing permission counts as denied.
      if ((target.getApplicationInfo().targetSdkVersion < 23) && (!PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA))) {
          target.onCameraDenied();
        return;
      }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // A refusal with no rationale to show is taken to mean the user chose not to be asked
          // again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.onCameraNeverAskAgain();
        } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; proceed and cancel do
   * nothing once it is gone.
   */
  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<ChatActivity> weakTarget;

    private ShowCameraPermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
