/*
 * Singleton watchdog that runs at once and then every 300000 ms. Each run asks BDLocationUtil for
 * the last known BDLocation and restarts location when that fix is older than five minutes. start
 * saves the Context and replaces any running Timer, so only one check schedule exists at a time.
 */
package com.beltara.mdp.schedule;

import android.content.Context;

import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TimeUtil;
import com.baidu.location.BDLocation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 检查并重启百度定位引擎守护任务
 */

public class BaiduLocationProcessGuard {
    private static BaiduLocationProcessGuard instance = null;
    private static Timer timer;
    private static TimerTask timerTask;

    private Context context;

    private BaiduLocationProcessGuard() {
    }

    public static synchronized BaiduLocationProcessGuard getInstance() {
        if (instance == null) {
            instance = new BaiduLocationProcessGuard();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        // Cancelling first keeps repeated start calls from leaving extra Timer threads that keep
        // running checks.
        stopTimer();
        startTimer();
    }


    /**
     * 启动定时任务，每5分钟检查一次
     */
    private void startTimer() {
        LogUtil.i("ALCT", "Enter BaiduLocationProcessGuard-startTimer()...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("run baidu location check task ..");
                // Runs on the Timer's background thread, not on the thread that called start.
                checkLastLocation();
            }
        };
        timer.schedule(timerTask, 0, 300000L);
    }

    private void checkLastLocation() {
        BDLocation lastKnownLocation = BDLocationUtil.getInstance(context).getLastKnowLocation();
        // With no fix yet, nothing is restarted; the guard acts only once at least one location
        // has been received.
        if (lastKnownLocation == null) {
            LogUtil.i("lastKnownLocation is null.");
            return;
        }

        // 最近一次定位距今超过5分钟则重启定位
        long timeDiff = TimeUtil.getTimeDiff(TimeUtil.getCurrentTime(),
                TimeUtil.parseTime(lastKnownLocation.getTime()));

        // The comparison is strict, so a difference of exactly 300000 does not trigger a restart.
        if (timeDiff > 300000L) {
            LogUtil.i("lastKnownLocationTime: " + lastKnownLocation.getTime());
            BDLocationUtil.getInstance(context).restartLocation();
        }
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

}
