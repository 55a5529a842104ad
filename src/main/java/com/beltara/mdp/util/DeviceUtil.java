/*
 * Device checks: whether this Android version lacks JobScheduler, and the name of the active
 * network type.
 */
package com.beltara.mdp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * JobScheduler 从 Android 5.0 开始提供
     */
    public static boolean isJobServiceUnsupported() {
        // LOLLIPOP is API level 21; on any lower level this returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 当前网络类型，如 WIFI、MOBILE；无网络时为 NONE
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // "NONE" covers three cases: a missing ConnectivityManager, no active network, and a
        // network that is present but not connected.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
