/*
 * Runs UserCenterLoginActivity.showUpate only once the external-storage read and write permissions
 * are granted. showUpateWithCheck calls it directly when they are already held. Otherwise it asks
 * the activity to explain through a PermissionRequest when a rationale is due, or requests them
 * under code 10. The activity must forward its onRequestPermissionsResult here, which routes the
 * answer to showUpate, onUpateDenied or onUpateNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserCenterLoginActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWUPATE = 10;

    private static final String[] PERMISSION_SHOWUPATE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private UserCenterLoginActivityPermissionsDispatcher() {
    }

    static void showUpateWithCheck(UserCenterLoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWUPATE)) {
            target.showUpate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPATE)) {
            target.showRationaleForUpate(new ShowUpatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWUPATE, REQUEST_SHOWUPATE);
        }
    }

    static void onRequestPermissionsResult(UserCenterLoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWUPATE:
                // Apps targeting below API 23 receive permissions at install, so the grant array
                // is not relied on and the current state is rechecked instead.
                if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWUPATE)) {
                    target.onUpateDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showUpate();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPATE)) {
                    target.onUpateNeverAskAgain();
                } else {
                    target.onUpateDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showRationaleForUpate: proceed re-requests the permissions and cancel reports a
     * denial. The weak reference does not keep the activity alive, and if the activity has been
     * collected, both calls do nothing.
     */
    private static final class ShowUpatePermissionRequest implements PermissionRequest {
        private final WeakReference<UserCenterLoginActivity> weakTarget;

        private ShowUpatePermissionRequest(UserCenterLoginActivity target) {
            this.weakTarget = new WeakReference<UserCenterLoginActivity>(target);
        }

        @Override
        public void proceed() {
            UserCenterLoginActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWUPATE, REQUEST_SHOWUPATE);
        }

        @Override
        public void cancel() {
            UserCenterLoginActivity target = weakTarget.get();
            if (target == null) return;
            target.onUpateDenied();
        }
    }
}
