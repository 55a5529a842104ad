/*
 * Writes info and error log lines only while AppConfig.LOG is true. Lines are tagged with the
 * caller's simple class name or a fixed tag.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.util.Log;

/**
 * 日志输出, AppConfig.LOG 为真时打印
 */
public class LogUtils {

    public static void printLog(Class<?> cls, String message) {
        if (AppConfig.LOG) {
            // String.valueOf turns a null message into the text null.
            Log.i(cls.getSimpleName(), String.valueOf(message));
        }
    }

    public static void printLog(Class<?> cls, String title, String message) {
        if (AppConfig.LOG) {
            Log.i(cls.getSimpleName(), title + message);
        }
    }

    public static void printLogE(String message) {
        if (AppConfig.LOG) {
            Log.e("NiuLog", String.valueOf(message));
        }
    }
}
