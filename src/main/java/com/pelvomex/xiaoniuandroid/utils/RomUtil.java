/*
 * Tells the phone's maker by comparing Build.MANUFACTURER with fixed names, ignoring case.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.os.Build;

/**
 * 判断手机系统 (小米 MIUI, 华为 EMUI)
 */
public class RomUtil {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
