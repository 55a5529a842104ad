// Stands in for the Baidu push SDK manager: binds locally and hands pushes to the app's receiver as broadcasts.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    /**
     * These ids are fresh for each process here. In the Baidu SDK the push server assigns them.
     */
    private static final String CHANNEL_ID = UUID.randomUUID().toString().replace("-", "");
    private static final String USER_ID = UUID.randomUUID().toString().replace("-", "");
    private static boolean working;

    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
        send(context, new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_bind")
                .putExtra("app_id", apiKey).putExtra("user_id", USER_ID).putExtra("channel_id", CHANNEL_ID));
    }

    public static void stopWork(Context context) {
        working = false;
        send(context, new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_unbind"));
    }

    public static boolean isPushEnabled(Context context) {
        return working;
    }

    /** Delivers a pass-through message to the app's receiver (onMessage), as a push from the server would. */
    public static void deliverMessage(Context context, String message, String customContent) {
        send(context, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", message)
                .putExtra("custom_content", customContent));
    }

    /** Delivers a click on a push notification to the app's receiver (onNotificationClicked). */
    public static void clickNotification(Context context, String title, String description, String customContent) {
        send(context, new Intent(PushMessageReceiver.ACTION_CLICK).putExtra("title", title)
                .putExtra("description", description).putExtra("custom_content", customContent));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName())
                .putExtra("request_id", UUID.randomUUID().toString()));
    }
}
