/*
 * Handles custom notifications and system messages pushed from the server, one at a time or as an
 * offline sync batch. Types 100 to 103 become CustomNotification objects sent straight to
 * listeners. Every other type becomes a SystemMessage: its attachment is parsed, friend events
 * update FriendCache, and most types are saved and sent to listeners. Synced batches are handled
 * oldest first, and the server ids of the batch are then acked in one request. After any
 * successful packet, listeners receive the refreshed system unread count.
 */
package com.qiyukf.nimlib.receive.handler;

import android.text.TextUtils;

import com.qiyukf.nimlib.core.MessageDispatcher;
import com.qiyukf.nimlib.core.send.SendMode;
import com.qiyukf.nimlib.core.handler.BaseHandler;
import com.qiyukf.nimlib.core.request.ack.AckRequest;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.core.response.message.NotifyPacket;
import com.qiyukf.nimlib.core.response.system.SystemMessagesPacket;
import com.qiyukf.nimlib.friend.FriendCache;
import com.qiyukf.nimlib.invocation.Notifier;
import com.qiyukf.nimlib.log.Logger;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.friend.model.AddFriendNotify;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.qiyukf.nimlib.sdk.msg.model.SystemMessage;
import com.qiyukf.nimlib.session.SessionHelper;
import com.qiyukf.nimlib.session.SessionManager;
import com.qiyukf.nimlib.support.AttachParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemNotifyHandler extends BaseHandler {

    @Override
    public void handle(ReceivedPacket packet) {
        // Failed packets are dropped without even refreshing the unread count.
        if (!packet.isSuccess()) {
            return;
        }
        if (packet instanceof NotifyPacket) {
            handleNotifyPacket(((NotifyPacket) packet).getFields(), false);
        } else if (packet instanceof SystemMessagesPacket) {
            List<PacketFields> list = ((SystemMessagesPacket) packet).getFields();
            // Sorts the packet's own list in place by field 0, which is also used as the message
            // time, so a batch is handled oldest first. Entries with equal times compare as 0.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTime((PacketFields) o1, (PacketFields) o2);
                }

                public int compareByTime(PacketFields f1, PacketFields f2) {
                    long time1 = f1.getLong(0);
                    long time2 = f2.getLong(0);
                    return time1 < time2 ? -1 : time1 == time2 ? 0 : 1;
                }
            });

            List<Long> ackIds = new ArrayList<>();
            for (PacketFields f : list) {
                handleNotifyPacket(f, true);
                long bid = f.getLong(6);
                // Only positive server ids are acked. The ack request is sent even when none
                // qualify, with an empty id list.
                if (bid > 0) {
                    ackIds.add(bid);
                }
            }
            sendSystemMessageAck(ackIds);
        }
        Notifier.notifySystemUnreadCount(SessionManager.querySystemUnreadCount());
    }

    private void handleNotifyPacket(PacketFields fields, boolean isSyncMessages) {
        int type = fields.getInteger(1);
        // 自定义通知
        if (type == 100 || type == 101 || type == 103 || type == 102) {
            handleCustomNotify(fields);
        } else {
            // Type 6 is the only type that arrives as read; it is also never saved or sent to
            // listeners further down.
            handleSystemMessage(fields, type != 6, isSyncMessages);
        }
    }

    private void handleCustomNotify(PacketFields fields) {
        CustomNotification notification = new CustomNotification();

        notification.setTime(fields.getLong(0));
        notification.setContent(fields.getString(5));
        notification.setFromAccount(fields.getString(3));
        Logger.info("receive custom notification: sessionId: " + fields.getString(3) + ", content: " + fields.getString(5));

        notification.setApnsText(fields.getString(8));
        final String convPush = fields.getString(9);
        if (!TextUtils.isEmpty(convPush)) {
            notification.setPushPayload(SessionHelper.parsePushPayload(convPush));
        }
        // The online-only flag is set to false only when field 6 holds a positive id; otherwise
        // the notification keeps its default.
        if (fields.getLong(6) > 0) {
            notification.setSendToOnlineUserOnly(false);
        }

        int type = fields.getInteger(1);
        // P2P and type 102 take the session id from the sender field 3, while team and super team
        // take it from field 2. A type outside these four leaves the session unset, but it cannot
        // get here through handleNotifyPacket.
        if (type == 100) { //p2p
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setSessionId(fields.getString(3));
        } else if (type == 101) { //team
            notification.setSessionType(SessionTypeEnum.Team);
            notification.setSessionId(fields.getString(2));
        } else if (type == 103) { //superTeam
            notification.setSessionType(SessionTypeEnum.SUPER_TEAM);
            notification.setSessionId(fields.getString(2));
        } else if (type == 102) { //ysf
            notification.setSessionType(SessionTypeEnum.Ysf);
            notification.setSessionId(fields.getString(3));
        }

        CustomNotificationConfig config = new CustomNotificationConfig();
        // Each flag is true only when its field equals 1.
        config.enablePush = fields.getInteger(107) == 1;
        config.enablePushNick = fields.getInteger(110) == 1;
        config.enableUnreadCount = fields.getInteger(109) == 1;
        notification.setConfig(config);

        // One option object is shared by both fields and is attached only if field 12 or 13 is
        // present, so a notification without either has no anti-spam option.
        NIMAntiSpamOption option = new NIMAntiSpamOption();
        if (fields.has(12)) {
            option.enable = fields.getInteger(12) == 1;
            notification.setNIMAntiSpamOption(option);
        }
        if (fields.has(13)) {
            option.content = fields.getString(13);
            notification.setNIMAntiSpamOption(option);
        }

        Notifier.notifyCustomNotification(notification);
    }

    private void handleSystemMessage(PacketFields fields, boolean unread, boolean isSynced) {
        SystemMessage message = new SystemMessage();

        message.setFromAccount(fields.getString(3));
        message.setTargetId(fields.getString(2));
        message.setTime(fields.getLong(0));
        message.setContent(fields.getString(4));
        message.setAttach(fields.getString(5));
        message.setStatus(SystemMessageStatus.init);
        message.setUnread(unread);
        int type = fields.getInteger(1);
        message.setType(type);

        // The attachment must be parsed before handleFriendNotify, which reads the parsed object.
        decodeAttach(message);

        handleFriendNotify(message, type, isSynced);
        //存库
        if (type == 2) {
            storeSystemMessage(message);
        }

        if (type != 6) {
            SessionManager.saveSystemMessage(message, type);
            //到上层
            Notifier.notifySystemMessage(message);
        }
    }

    private void decodeAttach(SystemMessage message) {
        if (!TextUtils.isEmpty(message.getAttach())) {
            message.setAttachObject(AttachParser.parse(message.getAttach()));
        }
    }

    private void handleFriendNotify(SystemMessage message, int type, boolean isSynced) {
        if (type == 5) {
            SessionHelper.handleFriendMessage(message);

            // Friend caches are changed only for live pushes; synced history is skipped so that
            // old events do not add or delete friends again.
            if (!isSynced) {
                if (message.getAttachObject() != null) {
                    // Precondition: AttachParser returns an AddFriendNotify for type 5
                    // attachments, or this cast fails.
                    AddFriendNotify addFriendNotify = (AddFriendNotify) message.getAttachObject();
                    if (addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT ||
                            addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                        FriendCache.onFriendAdded(message.getFromAccount());
                    }
                }
            }
        } else if (!isSynced && type == 6) {
            FriendCache.onFriendDeleted(message.getFromAccount());
        }
    }

    private void storeSystemMessage(SystemMessage message) {
        SessionHelper.storeSystemMessage(message);
    }

    /**
     * Sends one ack request with service 7 and command 3 that lists all the given server ids.
     */
    protected void sendSystemMessageAck(List<Long> ids) {
        AckRequest packet = new AckRequest();
        packet.setServiceId((byte) 7);
        packet.setCommandId((byte) 3);
        packet.setIds(ids);
        MessageDispatcher.getInstance().send(packet, SendMode.DEFAULT);
    }

}
