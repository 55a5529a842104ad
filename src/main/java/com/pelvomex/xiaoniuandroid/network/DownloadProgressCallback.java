/*
 * Receives the update SDK's download events for a new APK and drives the UI from them. Progress
 * events post a custom-layout notification with a percent text and a progress bar. Completion
 * starts the system package installer and pops the login and loading activities. Failure pops the
 * loading activity and shows a toast. The Context, channel id and channel name are all read
 * through the UpdateCheckCallback that created this object, via its niuAsyncHttp field.
 */
package com.pelvomex.xiaoniuandroid.network;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.LoadingActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;

import java.io.File;

class DownloadProgressCallback implements CPUpdateDownloadCallback {

    /**
     * The creating check callback. Every context and channel value is reached through its
     * niuAsyncHttp, so that field must be set before any event arrives.
     */
    final UpdateCheckCallback outer;

    DownloadProgressCallback(UpdateCheckCallback out) {
        outer = out;
    }

    @Override
    public void onDownloadComplete(String s) {
        Uri apkUri = Uri.fromFile(new File(s));
        Intent installApk = new Intent(Intent.ACTION_VIEW);

        //Android 7.0 及以上通过 FileProvider 提供安装包地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(outer.niuAsyncHttp.context, "com.yanzhoulugang.yunshuquan.fileprovider", new File(s));
            installApk.setDataAndType(apkUri, "application/vnd.android.package-archive");
            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installApk.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity launch from a context that is not an Activity.
            installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        outer.niuAsyncHttp.context.startActivity(installApk);
        // Once the installer has been handed the APK, the login and loading screens are removed
        // from the app's activity stack.
        NiuApplication.getInstance().getActivityManager().popActivity(UserCenterLoginActivity.class);
        NiuApplication.getInstance().getActivityManager().popActivity(LoadingActivity.class);


    }

    @Override
    public void onFail(Throwable throwable, String s) {
        // On failure only the loading screen is dismissed; the login screen stays.
        NiuApplication.getInstance().getActivityManager().popActivity(LoadingActivity.class);
        ToastUtils.showToast("下载失败");
    }

    @Override
    public void onPercent(int i, long l, long l1) {

        // i is shown both as text and as progress against a max of 100. For example, 42 gives
        // "42%" and a bar 42/100 full; l and l1 are not used.
        RemoteViews contentView = new RemoteViews(outer.niuAsyncHttp.context.getPackageName(), R.layout.notification_item);
        //指定个性化视图中的标题文本
        contentView.setTextViewText(R.id.notificationTitle, outer.niuAsyncHttp.context.getResources().getString(R.string.desc_download));
        contentView.setTextViewText(R.id.notificationPercent, i + "%");
        contentView.setProgressBar(R.id.notificationProgress, 100, i, false);//分别设置进度条最大值、当前进度等属性

        // Tapping the notification opens the login activity, and SINGLE_TOP reuses it when it is
        // already on top.
        Intent notificationIntent = new Intent(outer.niuAsyncHttp.context, UserCenterLoginActivity.class);
        //避免启动第二个实例
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(outer.niuAsyncHttp.context, 0, notificationIntent, 0);

        NotificationManager notificationManager = (NotificationManager) outer.niuAsyncHttp.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Notification.Builder builder;
            // From API 26 on, a notification needs a channel. Creating a channel with an existing
            // id does not make a duplicate, so this runs on every progress event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(outer.niuAsyncHttp.id, outer.niuAsyncHttp.name,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(outer.niuAsyncHttp.context, outer.niuAsyncHttp.id);
            } else {
                builder = new Notification.Builder(outer.niuAsyncHttp.context);
            }
            Notification notification = builder
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setTicker(outer.niuAsyncHttp.context.getResources().getString(R.string.desc_download))
                    .setContent(contentView)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(false)
                    .build();
            // The fixed id 0 makes each progress event replace the same notification instead of
            // adding one. setAutoCancel(false) keeps it after a tap.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Start and stop events are ignored.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
