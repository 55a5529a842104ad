/*
 * Process-wide singleton holding one int app status, read and written without synchronization.
 */
package com.pelvomex.xiaoniuandroid.utils;

/**
 * 应用状态: -1 进程被回收后重建 (须从启动页重新开始), 1 正常启动
 */
public class AppStatusManager {
    private static AppStatusManager instance = new AppStatusManager();
    /**
     * Starts at -1 in every new process, so a rebuilt process reads -1 until startup sets 1.
     */
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
