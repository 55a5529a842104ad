/*
 * Downloads an APK over HTTP into the external storage root while showing progress in the
 * notification bar, then opens the system installer for it. A subclass supplies the file name,
 * URL, notification layout IDs, icon and target activity through the abstract set* methods, which
 * onHandleIntent copies into fields before calling getUpdate. getUpdate recreates the file, has
 * downloadNewApk stream the body into it, and compares the bytes written with the static apkSize
 * taken from the response length. The result is posted as a message to NotificationHandler, which
 * either launches the installer and posts a success notification or pops LoadingActivity.
 */
package com.pelvomex.xiaoniuandroid.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.LoadingActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * app更新服务
 * 下载apk到SD卡，在通知栏显示下载进度，下载成功后启动安装
 */
public abstract class ServiceUpdate extends IntentService {

    protected final int NOTIFICATION_ID = 0;  //通知id号
    protected final int UPDATE_FAIL = 0;   //下载失败
    protected final int UPDATE_SUCCESS = 1;    //下载成功
    protected final int UPLOAD_PROGRESS_VALUE = 2;   //下载进度
    protected String appName;   //app名称做为apk文件名称(不需要后缀.apk和路径)
    protected String downloadUrl;   //apk的网络路径（无版本判定）
    protected File apkFile;    //apk文件
    /**
     * Static, so it is shared by every instance; downloadNewApk writes it from the response length
     * and getUpdate then reads it to judge success.
     */
    protected static int apkSize;   //apk大小
    protected int notificationViewResId;    //通知view的资源id
    protected int textViewContentResId;  //通知界面textView的资源id（内容）
    protected int progressBarResId; //通知界面progressBar的资源id
    protected int textViewProgressResId; //通知界面textView的资源id（进度）
    protected int iconResId;  //通知图标
    protected Class<?> targetActivityClass;  //点击通知跳转的Activity界面


    /**
     * IntentService uses this string to name its worker thread.
     */
    public ServiceUpdate() {
        super("ServiceUpdate");
    }

    abstract public String setAppName();  //设置appName
    abstract public String setDownloadUrl();  //设置下载路径
    abstract public int setNotificationViewResId();  //设置通知布局资源id
    abstract public int setTextViewContentResId();   //设置通知界面textView的资源id
    abstract public int setProgressBarResId(); //设置通知界面progressBar的资源id
    abstract public int setTextViewProgressResId(); //设置通知界面textView的资源id
    abstract public int setIconResId(); //设置通知图标
    abstract public Class<?> setTargetActivityClass(); //设置点击通知后跳转的界面


    /**
     * Runs on the IntentService worker thread. Every field must be filled before getUpdate,
     * because getUpdate and downloadNewApk read them; the incoming intent's contents are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        appName = setAppName();
        downloadUrl = setDownloadUrl();
        notificationViewResId = setNotificationViewResId();
        textViewContentResId = setTextViewContentResId();
        progressBarResId = setProgressBarResId();
        textViewProgressResId = setTextViewProgressResId();
        iconResId = setIconResId();
        targetActivityClass = setTargetActivityClass();
        getUpdate();

    }

    private Context context;
    /**
     * Built during field initialisation with no Looper argument, so it is bound to the looper of
     * the thread that constructs the service; messages sent from the worker thread are handled
     * there.
     */
    protected Handler handler = new NotificationHandler(this);

    /**
     * 消息接收
     */
    static class NotificationHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the service alive; each branch calls
         * get() again for every field it reads.
         */
        WeakReference<ServiceUpdate> service;

        public NotificationHandler(ServiceUpdate service) {
            this.service = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service.get());
            NotificationManager manager = (NotificationManager) service.get().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // msg.what is compared with the service's constants; UPDATE_FAIL shares the value 0
            // with NOTIFICATION_ID, but they are used in unrelated places.
            if (msg.what == service.get().UPDATE_SUCCESS) {
                Log.e("下载进来", "成功");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //判断是否是AndroidN以及更高的版本
                if (Build.VERSION.SDK_INT >= 24) {        //android 7.0或以上版本
                    // On API 24 and above the file is exposed through a FileProvider content URI.
                    // FileProvider.getUriForFile throws if no provider with this authority covers
                    // the file's directory.
                    intent.setDataAndType(FileProvider.getUriForFile(service.get(), "com.yanzhoulugang.yunshuquan.fileprovider", service.get().apkFile), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标文件临时授权读取
                } else {
                    intent.setDataAndType(Uri.fromFile(service.get().apkFile), "application/vnd.android.package-archive");
                }
                // NEW_TASK is needed because startActivity is called from a service context, which
                // has no activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.get().startActivity(intent);
                PendingIntent pintent = PendingIntent.getActivity(service.get(), 0, intent, 0);
                NotificationManager notificationManager = (NotificationManager) service.get().getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    Notification.Builder builder = null;
                    // From Android O a notification needs a channel; creating one whose id already
                    // exists is allowed, so repeated runs reuse "utte_channel_01".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel(service.get().id, service.get().name, NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(mChannel);
                        builder = new Notification.Builder(service.get(), service.get().id);
                    } else {
                        builder = new Notification.Builder(service.get());
                    }

                    Notification notification = builder
                            .setSmallIcon(service.get().iconResId)
                            .setTicker(service.get().getResources().getString(R.string.desc_download_success))
                            .setContentText("下载成功，点击安装。")
                            .setContentIntent(pintent)
                            .setAutoCancel(false)
                            .build();

                    // Posting under the same NOTIFICATION_ID as the progress notification replaces
                    // it, so the bar ends on the success message.
                    notificationManager.notify(service.get().NOTIFICATION_ID, notification);
                }
            } else if (msg.what == service.get().UPDATE_FAIL) {
                Log.e("下载进来", "失败");
                // On failure, tapping the notification would open the subclass-chosen activity,
                // brought forward rather than stacked again because of SINGLE_TOP.
                Intent intent = new Intent(service.get(), service.get().targetActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(service.get(), 0, intent, 0);
                mBuilder.setContentTitle(service.get().appName)
                        .setContentText("下载失败")
                        .setOngoing(false)
                        .setSmallIcon(service.get().iconResId)
                        .setTicker("下载失败")
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true);
                // Passes LoadingActivity.class to the application's activity manager.
                NiuApplication.getInstance().getActivityManager().popActivity(LoadingActivity.class);
                //更新失败就进入应用
            }
        }
    }

    private void getUpdate() {
        //获取SD卡路径
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            apkFile = new File(path, appName + ".apk");

            // Any earlier download with the same name is removed first, so a stale file cannot be
            // taken for the new one.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }

            // The long byte count is narrowed to int before the comparison with apkSize.
            int temp = (int) downloadNewApk(downloadUrl, apkFile.toString());

            // Example: 2048000 bytes written against a length of 2048000 is a success; a stream
            // that ends at 1900000 is a failure. When the server sends no length, apkSize is -1,
            // so any finished download counts as a success.
            if (temp >= apkSize) {
                Message msg = handler.obtainMessage();
                msg.what = UPDATE_SUCCESS;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = UPDATE_FAIL;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null". Every exception
            // raised in this block ends here as UPDATE_FAIL.
            Log.e("下载进来", String.valueOf(e.getMessage()));
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = UPDATE_FAIL;
            handler.sendMessage(msg);
        }
    }

    /**
     * 下载更新文件
     */
    private long downloadNewApk(String downLoadUrl, String path) throws Exception {
        // 统计已下载的byte
        int downLoadFileSize = 0;
        OutputStream output = null;
        // Installs an empty VM policy on API 24 and above, which turns off all VM-level StrictMode
        // checks for the whole process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        URL url = new URL(downLoadUrl);
        HttpURLConnection conn;
        InputStream is;
        // 打开网络连接
        conn = (HttpURLConnection) url.openConnection();
        // Connect timeout of 30000 ms and read timeout of 1200000 ms (20 minutes) per blocking
        // read.
        conn.setConnectTimeout(1000 * 30);
        conn.setReadTimeout(1000 * 60 * 20);
        String url2 = conn.getURL().toString();
        // getContentLength returns -1 when the response has no length; the value is kept in the
        // static field for getUpdate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            apkSize = conn.getContentLength();
        }
        // 若下载出错抛出异常
        if (conn.getResponseCode() == 404) {
            // Only 404 is thrown here. For other codes of 400 and above, getInputStream throws an
            // IOException, which also reaches the catch in getUpdate.
            throw new Exception("fail");
        }
        is = conn.getInputStream();
        // false means the file is truncated and overwritten, and created if absent.
        output = new FileOutputStream(path, false);// 覆盖原文件，没有则创建新文件
        int count;
        byte buffer[] = new byte[1024];
        long currentTime = 0;
        //统计的时间
        while ((count = is.read(buffer)) != -1) {
            // 每次写入文件
            output.write(buffer, 0, count);
            // 记录现在已经下载的大小
            downLoadFileSize += count;
            // currentTime starts at 0, so the first chunk always triggers a notification; after
            // that, updates come at most about once per second.
            long nowTime = System.currentTimeMillis();
            //每秒最多更新一次通知，减少占用cpu
            if (nowTime - currentTime > 1000) {
                // Example: 512000 of 2048000 bytes gives 0.25 × 100 = 25, shown as "25%" and as 25
                // of 100 on the progress bar.
                currentTime = nowTime;
                //计算百分比数
                int percent = (int) ((downLoadFileSize / (double) apkSize) * 100);

                //下载中的布局
                RemoteViews m_Views = new RemoteViews(getPackageName(), notificationViewResId);
                m_Views.setTextViewText(textViewContentResId, this.getResources().getString(R.string.desc_download));
                m_Views.setTextViewText(textViewProgressResId, percent + "%");
                m_Views.setProgressBar(progressBarResId, 100, percent, false);

                // A new RemoteViews and PendingIntent are built on every update; the notification
                // uses the subclass layout through setContent.
                Intent intent = new Intent(this, targetActivityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
                //新建状态栏通知
                NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

                if (manager != null) {
                    Notification.Builder builder1 = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                        manager.createNotificationChannel(mChannel);
                        builder1 = new Notification.Builder(this, id);
                    } else {
                        builder1 = new Notification.Builder(this);
                    }

                    Notification notification = builder1
                            .setSmallIcon(iconResId)
                            .setTicker(this.getResources().getString(R.string.desc_download))
                            .setContent(m_Views)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(false).build();
                    // The same id is reused on every update, so one notification is refreshed in
                    // place.
                    manager.notify(NOTIFICATION_ID, notification);
                }
            }
        }
        // The connection and streams are closed only on this normal path; an exception thrown
        // earlier leaves them to the caller's catch.
        if (conn != null) {
            conn.disconnect();
        }
        is.close();
        output.close();
        return downLoadFileSize;
    }

    /**
     * Channel id and name shared by the progress and success notifications on Android O and above.
     */
    String id = "utte_channel_01";
    String name = "utte_channel";

}
