package com.qiyukf.nimlib.receive.handler;

import android.text.TextUtils;
import android.util.Pair;

import com.qiyukf.nimlib.core.handler.BaseHandler;
import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.core.response.message.RevokeMsgPacket;
import com.qiyukf.nimlib.core.response.message.RevokeNotifyPacket;
import com.qiyukf.nimlib.core.response.message.SyncAckPacket;
import com.qiyukf.nimlib.invocation.Notifier;
import com.qiyukf.nimlib.invocation.Transaction;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.RevokeType;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.RecentSession;
import com.qiyukf.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.qiyukf.nimlib.session.MessageEntity;
import com.qiyukf.nimlib.session.RecentSessionItem;
import com.qiyukf.nimlib.session.RecentSessionResult;
import com.qiyukf.nimlib.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server answers and pushes about recent sessions, revoked messages and sync acks. On
 * success it checks the packet type and goes to the matching method. List and revoke answers are
 * turned into RecentSessionItem objects and returned through handleResult. Acks only reply to the
 * pending transaction, and revoke pushes go to listeners. For entries whose operation is 1, the
 * content is JSON that parseRevokeNotification turns into a RevokeMsgNotification, using
 * parseSessionKey to split the session key.
 */
public class SessionSyncHandler extends BaseHandler {

    @Override
    public void handle(ReceivedPacket packet) {
        // Any failed packet, whatever its type, is answered with a null result so the waiting
        // caller is still released.
        if (!packet.isSuccess()) {
            handleResult(packet, null);
            return;
        }
        if (packet instanceof com.qiyukf.nimlib.core.response.message.SessionListPacket) {
            handleSessionList((com.qiyukf.nimlib.core.response.message.SessionListPacket) packet);
        } else if (packet instanceof com.qiyukf.nimlib.core.response.message.RevokeMsgPacket) {
            handleRevokeMsg((com.qiyukf.nimlib.core.response.message.RevokeMsgPacket) packet);
        } else if (packet instanceof SyncAckPacket) {
            handleSyncAck((SyncAckPacket) packet);
        } else if (packet instanceof com.qiyukf.nimlib.core.response.message.AckReplyPacket) {
            handleAckReply((com.qiyukf.nimlib.core.response.message.AckReplyPacket) packet);
        } else if (packet instanceof RevokeNotifyPacket) {
            handleRevokeNotify((RevokeNotifyPacket) packet);
        }
    }

    private void handleSessionList(com.qiyukf.nimlib.core.response.message.SessionListPacket packet) {
        // More pages exist only when summary field 5 is exactly the string "1"; a missing field
        // means no more.
        boolean hasMore = "1".equals(packet.getSummary().getString(5));
        List<PacketFields> fields = packet.getSessions();
        List<RecentSession> sessions = new ArrayList<>(fields.size());
        for (PacketFields f : fields) {
            String content = "";
            RevokeMsgNotification notification = null;
            String sessionKey = f.getString(1);
            // Long.parseLong throws NumberFormatException if the time string is missing or not
            // numeric, which aborts the whole list.
            long time = Long.parseLong(f.getString(2));
            String uuid = f.getString(3);
            int operation = f.getInteger(5);
            // Operation 0 keeps the raw text as content, and operation 1 parses it as a revoke
            // notification. Any other value leaves content empty and notification null.
            if (operation == 0) {
                content = f.getString(4);
            } else if (operation == 1) {
                notification = parseRevokeNotification(parseSessionKey(sessionKey), f.getString(4));
            }
            sessions.add(new RecentSessionItem(sessionKey, time, uuid, content, operation, notification));
        }

        handleResult(packet, new RecentSessionResult(hasMore, sessions));
    }

    private void handleRevokeMsg(RevokeMsgPacket packet) {
        String sessionKey = packet.getSessionKey();
        long time = packet.getTime();
        String uuid = packet.getUuid();
        String msg = packet.getContent();
        int operation = packet.getOperation();
        String content = "";
        RevokeMsgNotification notification = null;
        if (operation == 0) {
            content = msg;
        } else if (operation == 1) {
            notification = parseRevokeNotification(parseSessionKey(sessionKey), msg);
        }

        RecentSession session = new RecentSessionItem(sessionKey, time, uuid, content, operation, notification);
        handleResult(packet, session);
    }

    /**
     * Acks carry no data, so only the result code is passed back. The cast assumes the pending
     * request was sent with a Transaction.
     */
    private void handleSyncAck(SyncAckPacket packet) {
        Packet pending = findPending(packet);
        if (pending == null) return;
        ((Transaction) pending.getTransaction())
                .setResult(packet.getResCode())
                .reply();
    }

    private void handleAckReply(com.qiyukf.nimlib.core.response.message.AckReplyPacket packet) {
        Packet pending = findPending(packet);
        if (pending == null) return;
        ((Transaction) pending.getTransaction())
                .setResult(packet.getResCode())
                .reply();
    }

    /**
     * Same parsing as handleRevokeMsg, but the item is pushed to recent-session listeners instead
     * of answering a request.
     */
    private void handleRevokeNotify(RevokeNotifyPacket packet) {
        String sessionKey = packet.getSessionKey();
        long time = packet.getTime();
        String uuid = packet.getUuid();
        String msg = packet.getContent();
        int operation = packet.getOperation();
        String content = "";
        RevokeMsgNotification notification = null;
        if (operation == 0) {
            content = msg;
        } else if (operation == 1) {
            notification = parseRevokeNotification(parseSessionKey(sessionKey), msg);
        }

        RecentSessionItem session = new RecentSessionItem(sessionKey, time, uuid, content, operation, notification);
        Notifier.notifyRecentSession(session);
    }

    /**
     * Returns null if msg is not valid JSON. The client id under key "10" is used to load the
     * local message. When it is empty or not found locally, a new message is built from the JSON
     * for the session taken from sessionKey. Missing keys give "" or 0, because opt* defaults are
     * used.
     */
    private RevokeMsgNotification parseRevokeNotification(Pair<SessionTypeEnum, String> sessionKey, String msg) {
        JSONObject jObject;
        try {
            jObject = new JSONObject(msg);
        } catch (JSONException e) {
            return null;
        }
        MessageEntity message = null;

        String idClient = jObject.optString(String.valueOf(10));
        if (!TextUtils.isEmpty(idClient)) {
            message = (MessageEntity) SessionManager.queryMessageByUuid(idClient);
        }
        if (message == null) {
            long time = jObject.optLong(String.valueOf(14));
            message = (MessageEntity) MessageBuilder.createEmptyMessage(sessionKey.second, sessionKey.first, time);

            message.setFromAccount(jObject.optString(String.valueOf(3)));
            message.setContent(jObject.optString(String.valueOf(4)));
            message.setExtension(jObject.optString(String.valueOf(9)));
            // The placeholder keeps the client id even when it is empty, so its uuid can be "".
            message.setUuid(idClient);
            message.setServerId(jObject.optLong(String.valueOf(11)));
        }
        String client = jObject.optString(String.valueOf(16));
        String custom = jObject.optString(String.valueOf(8));
        RevokeType type = RevokeType.typeOfValue(jObject.optInt(String.valueOf(1)));

        // Only the message, the fields under keys 16 and 8, and the revoke type come from the
        // JSON; the other constructor arguments are fixed.
        return new RevokeMsgNotification(message, "", client, custom, 0, type, "");
    }

    /**
     * Splits a key such as "team|abc" on '|' into (Team, "abc"). An empty key, or one with no '|',
     * gives (null, ""). An unknown prefix keeps the id with a null type, and any parts after the
     * second are ignored.
     */
    public Pair<SessionTypeEnum, String> parseSessionKey(String sessionKey) {
        SessionTypeEnum sessionType;
        if (TextUtils.isEmpty(sessionKey)) {
            return new Pair<>(null, "");
        }

        String[] parts = sessionKey.split("\\|");
        if (parts.length < 2) {
            return new Pair<>(null, "");
        }

        switch (parts[0]) {
            case "p2p":
                sessionType = SessionTypeEnum.P2P;
                break;
            case "team":
                sessionType = SessionTypeEnum.Team;
                break;
            case "superTeam":
                sessionType = SessionTypeEnum.SUPER_TEAM;
                break;
            default:
                sessionType = null;
                break;
        }

        return new Pair<>(sessionType, parts[1]);
    }
}
