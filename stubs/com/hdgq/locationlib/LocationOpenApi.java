// Stands in for the national freight platform location SDK: each report is recorded per shipping note here and answered with success.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing is uploaded and no credentials are checked, so every call succeeds on the main thread
 * and onFailure is never called, whereas the platform SDK authenticates and reports positions to
 * the platform.
 */
public class LocationOpenApi {
    private static final Map<String, List<String>> records = new HashMap<>();

    /** What was reported for the shipping note, in order: "start", "send", "pause", "restart", "stop". */
    public static synchronized List<String> recorded(String shippingNoteNumber) {
        // This query exists only in this stub, which keeps its log in memory for the life of the
        // process; the SDK offers no such call.
        return new ArrayList<>(records.getOrDefault(shippingNoteNumber, Collections.<String>emptyList()));
    }

    private static synchronized List<ShippingNoteInfo> record(String action, ShippingNoteInfo[] infos) {
        for (ShippingNoteInfo info : infos) {
            records.computeIfAbsent(info.getShippingNoteNumber(), k -> new ArrayList<>()).add(action);
        }
        return new ArrayList<>(Arrays.asList(infos));
    }

    private static void answer(String action, ShippingNoteInfo[] infos, final OnResultListener listener) {
        final List<ShippingNoteInfo> list = record(action, infos);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(list));
    }

    /** Authorisation: recorded under the sender code and answered with success. */
    public static void init(Context context, String appId, String appSecurity, String senderCode, String environment,
                            OnResultListener listener) {
        synchronized (LocationOpenApi.class) {
            records.computeIfAbsent(senderCode, k -> new ArrayList<>()).add("init");
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new ArrayList<ShippingNoteInfo>()));
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        answer("start", infos, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        answer("pause", infos, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] infos, OnResultListener listener) {
        answer("restart", infos, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        answer("stop", infos, listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, final OnSendResultListener listener) {
        final List<ShippingNoteInfo> list = record("send", infos);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(list));
    }
}
