/*
 * Background service used when JobScheduler is unavailable. Each start command launches the
 * location, log and app-running-status upload timers, and destroying the service stops all three.
 * A static flag set in onCreate and cleared in onDestroy lets keepAlive start the service only
 * when no instance is alive.
 */
package com.beltara.mdp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beltara.mdp.schedule.AppRunningStatusUploadTimer;
import com.beltara.mdp.schedule.LocationUploadTimer;
import com.beltara.mdp.schedule.LogUploadTimer;
import com.beltara.mdp.util.LogUtil;

/**
 * 不支持 JobScheduler（或创建job失败）时的后台服务：用定时器上传位置、日志和APP运行状态
 */
public class MDPLocationService extends Service {

    /**
     * Static, so it lives per process: after the process dies it reads false again and keepAlive
     * restarts the service.
     */
    private static boolean running;

    public static void start(Context context) {
        LogUtil.i("ALCT", "start MDPLocationService...");
        context.startService(new Intent(context, MDPLocationService.class));
    }

    /**
     * 服务被系统回收后重新启动
     */
    public static void keepAlive(Context context) {
        if (!running) {
            start(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("ALCT", "MDPLocationService->onStartCommand");
        LocationUploadTimer.getInstance().start(this);
        LogUploadTimer.getInstance().start(this);
        AppRunningStatusUploadTimer.getInstance().start(this);
        // START_STICKY asks Android to recreate the service after the system kills it, which runs
        // onStartCommand again and restarts the timers.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        LocationUploadTimer.getInstance().stopTimer();
        LogUploadTimer.getInstance().stopTimer();
        AppRunningStatusUploadTimer.getInstance().stopTimer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only in started mode.
        return null;
    }
}
