/*
 * Singleton that runs ClearCacheTask immediately and then repeatedly. The period is read once from
 * ConfigStore.getUploadLocationInterval when the timer starts. start stores the Context and
 * cancels any existing Timer first, so a changed interval applies only after start is called
 * again.
 */
package com.beltara.mdp.schedule;

import android.content.Context;

import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.task.ClearCacheTask;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传数据定时任务
 */

public class LocationUploadTimer {

    private static LocationUploadTimer instance = null;
    private static Timer timer;
    private static TimerTask timerTask;

    private Context context;

    private LocationUploadTimer() {
    }

    public static synchronized LocationUploadTimer getInstance() {
        if (instance == null) {
            instance = new LocationUploadTimer();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        stopTimer();
        startTimer();
    }

    /**
     * 启动定时任务，默认为每5分钟上传一次，间隔从配置中读取
     */
    private void startTimer() {
        LogUtil.i("ALCT", "enter method start upload location timer..");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("ALCT", "run upload location task...");
                ClearCacheTask uploadLocationTask = new ClearCacheTask(context);
                uploadLocationTask.execute();
            }
        };
        ConfigStore configStore = new ConfigStore();
        // getUploadLocationInterval falls back to 300000 for missing or non-positive values, which
        // keeps this period valid for Timer.schedule.
        int uploadInterval = configStore.getUploadLocationInterval(context);
        LogUtil.i("ALCT", "The location uploadInterval is:" + uploadInterval);
        // This overload of schedule uses fixed-delay timing, so a slow run pushes later runs back
        // instead of bunching them together.
        timer.schedule(timerTask, 0, uploadInterval);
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
}
