/*
 * Posts each object to the default EventBus, so subscribers are chosen by the runtime type of what
 * is posted. The same post call handles messages, sessions, notifications, receipt lists and
 * counts alike.
 */
package com.qiyukf.nimlib.invocation;

import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.SystemMessage;
import com.qiyukf.nimlib.sdk.msg.model.TeamMessageReceipt;
import com.qiyukf.nimlib.session.MessageEntity;
import com.qiyukf.nimlib.session.RecentSessionItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Hands what the server sent to the app's subscribers.
 */
public class Notifier {

    public static void notifyMessageStatus(MessageEntity message) {
        EventBus.getDefault().post(message);
    }

    public static void notifyTeamReceipts(List<TeamMessageReceipt> receipts) {
        // Generic types are erased, so this reaches any subscriber for List, whatever the element
        // type.
        EventBus.getDefault().post(receipts);
    }

    public static void notifyRecentSession(RecentSessionItem session) {
        EventBus.getDefault().post(session);
    }

    public static void notifyCustomNotification(CustomNotification notification) {
        EventBus.getDefault().post(notification);
    }

    public static void notifySystemMessage(SystemMessage message) {
        EventBus.getDefault().post(message);
    }

    public static void notifySystemUnreadCount(int count) {
        // The count is boxed, so subscribers receive it as an Integer.
        EventBus.getDefault().post(count);
    }
}
