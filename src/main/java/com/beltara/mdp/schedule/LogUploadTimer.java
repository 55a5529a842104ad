/*
 * Singleton that schedules ClearLogTask immediately and then every getUploadLogInterval
 * milliseconds. It does so only if, at the moment start runs, the network allowed by the
 * only-Wi-Fi setting is available. Both settings are read once per start; if the check fails,
 * nothing is scheduled until start is called again. start cancels any previous Timer before
 * building a new one.
 */
package com.beltara.mdp.schedule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.task.ClearLogTask;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传日志任务
 */

public class LogUploadTimer {
    private static LogUploadTimer instance = null;
    private static Timer timer;
    private static TimerTask timerTask;

    private Context context;

    private LogUploadTimer() {
    }

    public static synchronized LogUploadTimer getInstance() {
        if (instance == null) {
            instance = new LogUploadTimer();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        stopTimer();
        startTimer();
    }

    /**
     * 启动定时任务
     */
    private void startTimer() {
        LogUtil.i("ALCT", "start upload log timer...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("ALCT", "run upload log task ..");
                ClearLogTask clearLogTask = new ClearLogTask(context);
                clearLogTask.execute();
            }
        };
        ConfigStore configStore = new ConfigStore();
        int uploadInterval = configStore.getUploadLogInterval(context);
        boolean isOnlyWifi = configStore.isOnlyWifi(context);
        LogUtil.i("ALCT", "The upload log interval is:" + uploadInterval + ", onlyWifi is:" + isOnlyWifi);
        // Network state is sampled only here; losing or gaining a connection later does not change
        // whether the schedule exists.
        if (shouldUploadLog(isOnlyWifi)) {
            timer.schedule(timerTask, 0, uploadInterval);
        } else {
            LogUtil.w("ALCT", "can not upload log, onlyWifi is " + isOnlyWifi
                    + "isNetworkConnected " + isNetworkConnected());
        }
    }

    public void stopTimer() {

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

    private boolean shouldUploadLog(boolean isOnlyWifi) {
        // 当只能通过wifi传日志时，只有连上wifi时才传输
        // 判断是否连上网络，如果没有则返回false
        return !isOnlyWifi && isNetworkConnected() || isOnlyWifi && isWifiConnected();
    }

    private boolean isNetworkConnected() {
        // Before start sets context this returns false, so shouldUploadLog also returns false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                // The result comes from isAvailable on the active network; no active network means
                // false.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    private boolean isWifiConnected() {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // Looks up the Wi-Fi network specifically, whether or not it is the active network.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
