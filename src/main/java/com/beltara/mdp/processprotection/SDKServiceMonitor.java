/*
 * Runs as a sticky foreground service that calls MDPLocationService.keepAlive on a background
 * timer, once immediately and then every sixty seconds. Each start command posts the foreground
 * notification, then replaces any running timer with a fresh one. The timer and task are static
 * fields shared across instances, and onDestroy cancels them.
 */
package com.beltara.mdp.processprotection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.beltara.mdp.MDPLocationService;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SDKServiceMonitor extends Service {

    @Override
    public void onCreate() {
        LogUtil.i("SDKServiceMonitor->onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i("SDKServiceMonitor->onStartCommand");
        Notification.Builder builder = new Notification.Builder(this);
        // From API 26 a notification needs a channel, so the builder is rebuilt with the channel
        // id; older versions keep the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("SDKServiceMonitor", "SDKServiceMonitor", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "SDKServiceMonitor");
        }
        startForeground(1234, builder.setSmallIcon(getApplicationInfo().icon).build());
        stopTimer();
        startTimer();
        // START_STICKY asks the system to recreate a killed service, which calls onStartCommand
        // again and so restarts the timer.
        return START_STICKY;
    }

    private static Timer timer;
    private static TimerTask timerTask;

    // Checks every minute that the location service is still alive.
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("run keep alive task ..");
                MDPLocationService.keepAlive(getApplicationContext());
            }
        };

        // A delay of 0 runs the first check at once; the period is 1000 * 60 ms = 60 s, on the
        // Timer's own thread.
        timer.schedule(timerTask, 0, (1000 * 60));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
