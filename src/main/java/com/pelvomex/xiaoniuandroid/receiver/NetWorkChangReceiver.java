/*
 * Turns connectivity-change broadcasts into a simple callback. register builds a receiver around
 * the callback and listens for the connectivity-change action. Each broadcast makes onReceive read
 * the active network and report whether it is connected, along with its type name. unregister
 * stops delivery and drops the callback.
 */
package com.pelvomex.xiaoniuandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangReceiver extends BroadcastReceiver {
    public interface onNetworkChangedCallback {

        void onNetworkChanged(boolean isConnect, String connectType);
    }

    private onNetworkChangedCallback mOnNetworkChangedCallback;

    public NetWorkChangReceiver(onNetworkChangedCallback callback) {
        mOnNetworkChangedCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // When there is no active network, this reports disconnected with type "none". An active
        // network that is not yet connected reports false with its real type name.
        boolean isConnect = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        String connectType = activeNetworkInfo == null ? "none" : activeNetworkInfo.getTypeName();

        if (mOnNetworkChangedCallback != null) {
            mOnNetworkChangedCallback.onNetworkChanged(isConnect, connectType);
        }
    }

    public static NetWorkChangReceiver register(Context context, onNetworkChangedCallback callback) {
        NetWorkChangReceiver ret = new NetWorkChangReceiver(callback);
        context.registerReceiver(ret,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        return ret;
    }

    public static void unregister(Context context, NetWorkChangReceiver receiver) {
        context.unregisterReceiver(receiver);
        // Clearing the callback makes any later onReceive call a no-op through its null check.
        receiver.mOnNetworkChangedCallback = null;
    }
}
