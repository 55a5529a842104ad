/*
 * Process-wide singleton that runs an UploadLocationTask at once and then every 300000 ms (5
 * minutes) on a java.util.Timer background thread. start records the Context the task uses and
 * cancels any previous Timer before creating a new one, so repeated start calls leave a single
 * schedule running.
 */
package com.beltara.mdp.schedule;

import android.content.Context;

import com.beltara.mdp.task.UploadLocationTask;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传应用状态信息任务类
 */

public class AppRunningStatusUploadTimer {
    private static AppRunningStatusUploadTimer instance = null;
    private static Timer timer;
    private static TimerTask timerTask;

    private Context context;

    private AppRunningStatusUploadTimer() {
    }

    public static synchronized AppRunningStatusUploadTimer getInstance() {
        if (instance == null) {
            instance = new AppRunningStatusUploadTimer();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        // Without this step, the earlier Timer thread would keep running after its static fields
        // are overwritten.
        stopTimer();
        startTimer();
    }

    /**
     * 启动定时任务，每5分钟上传一次
     */
    public void startTimer() {
        LogUtil.i("ALCT", "Enter AppRunningStatusUploadTimer-startUploadTimer()...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("ALCT", "run upload app running status task ..");
                UploadLocationTask uploadLocationTask = new UploadLocationTask(context);
                // The task reads the context field on each run, so it uses whichever Context the
                // latest start stored.
                uploadLocationTask.execute();
            }
        };
        timer.schedule(timerTask, 0, 300000L);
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
