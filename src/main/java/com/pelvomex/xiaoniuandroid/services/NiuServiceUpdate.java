/*
 * Supplies the app-specific settings that ServiceUpdate asks for through its set* overrides. These
 * are the app name from string resources, the download URL held by the application singleton, a
 * target activity class, and the launcher icon. They also include the notification layout and the
 * ids of its progress bar, percent text and title views.
 */
package com.pelvomex.xiaoniuandroid.services;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

public class NiuServiceUpdate extends ServiceUpdate {

    @Override
    public String setAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String setDownloadUrl() {
        return NiuApplication.getInstance().getSoftUploadUrl();
    }

    @Override
    public Class<?> setTargetActivityClass() {
        return UserCenterLoginActivity.class;
    }

    @Override
    public int setIconResId() {
        return R.drawable.ic_launcher;
    }

    @Override
    public int setNotificationViewResId() {
        return R.layout.notification_item;
    }

    @Override
    public int setProgressBarResId() {
        return R.id.notificationProgress;
    }

    @Override
    public int setTextViewProgressResId() {
        return R.id.notificationPercent;
    }

    @Override
    public int setTextViewContentResId() {
        return R.id.notificationTitle;
    }
}
