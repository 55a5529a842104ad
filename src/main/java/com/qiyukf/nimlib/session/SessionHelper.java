/*
 * Handles session bookkeeping: it builds session keys, converts push payloads between maps and
 * JSON, records acknowledged sends and turns friend system messages into AddFriendNotify objects.
 * onMessageAck saves the message first. It then checks the shared lastAckTimes map to decide
 * whether the message may replace its session's recent entry through updateRecentSession. All
 * storage goes through SessionManager.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.log.Logger;
import com.qiyukf.nimlib.sdk.friend.model.AddFriendNotify;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.SystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionHelper {

    /**
     * Holds the newest acknowledged message time for each session key. The map is shared across
     * threads and guarded by locking on the map itself.
     */
    private static final Map<String, Long> lastAckTimes = new HashMap<>();

    /**
     * "p2p|id", "team|id", "superTeam|id" or "ysf|id".
     */
    public static String getSessionKey(SessionTypeEnum sessionType, String sessionId) {
        String prefix;
        switch (sessionType) {
            case Team:
                prefix = "team";
                break;
            case SUPER_TEAM:
                prefix = "superTeam";
                break;
            case Ysf:
                prefix = "ysf";
                break;
            // P2P and any other value fall to this default. For example, Team with id 42 gives
            // team|42. A null sessionType makes the switch throw NullPointerException.
            default:
                prefix = "p2p";
                break;
        }
        return prefix + "|" + sessionId;
    }

    public static String serializeMap(Map<String, Object> map) {
        // An empty map gives the text {}.
        return new JSONObject(map).toString();
    }

    public static Map<String, Object> parsePushPayload(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            // Values are copied as org.json returns them, so nested objects stay JSONObject or
            // JSONArray instances.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // Invalid JSON text is logged and yields the empty map instead of an exception.
            Logger.error("session", "bad push payload: " + json);
        }
        return map;
    }

    /**
     * The server acknowledged a sent message: it is kept, and it is the last message of its session
     * unless a newer message of that session was acknowledged before it.
     */
    public static void onMessageAck(MessageEntity message, int resCode) {
        // Saving comes first, so the message is stored even when the recent-session update below
        // is skipped.
        SessionManager.saveMessage(message);
        String key = getSessionKey(message.getSessionType(), message.getSessionId());
        synchronized (lastAckTimes) {
            Long last = lastAckTimes.get(key);
            // The comparison is strictly greater, so an ack with the same time as the stored one
            // still goes through. For example, with 1000 stored, a message at 900 returns here,
            // while one at 1000 or 1100 continues and records its time.
            if (last != null && last > message.getTime()) {
                return;
            }
            // The time is recorded whether the result code means success or failure.
            lastAckTimes.put(key, message.getTime());
        }
        // Only result code 200 maps to success; every other code marks the entry as failed.
        updateRecentSession(message, resCode == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail, message.getTime());
    }

    public static void updateRecentSession(MessageEntity message, MsgStatusEnum status, long time) {
        // Builds a fresh entry under the same key that getSessionKey gives, with operation 0 and
        // no revoke notification.
        RecentSessionItem session = new RecentSessionItem(getSessionKey(message.getSessionType(),
                message.getSessionId()), time, message.getUuid(), message.getContent(), 0, null);
        // Status is stored as the enum's int value, 1 for success and 2 for fail.
        session.update(status.getValue(), time);
        SessionManager.saveRecentSession(session);
    }

    /**
     * The attach of a friend notification names its event.
     */
    public static void handleFriendMessage(SystemMessage message) {
        // The cast expects a JSONObject or null. Any other type throws ClassCastException.
        JSONObject attach = (JSONObject) message.getAttachObject();
        AddFriendNotify.Event event = null;
        for (AddFriendNotify.Event e : AddFriendNotify.Event.values()) {
            // Event names are distinct, so at most one can match. A missing event key makes
            // optString return an empty string, which matches nothing and leaves event null.
            if (attach != null && e.name().equals(attach.optString("event"))) {
                event = e;
            }
        }
        // The JSON is replaced even when nothing matched, so afterwards the attach object is
        // always an AddFriendNotify, possibly with a null event.
        message.setAttachObject(new AddFriendNotify(event));
    }

    public static void storeSystemMessage(SystemMessage message) {
        // The message's own type is passed along as a separate argument.
        SessionManager.saveSystemMessage(message, message.getType());
    }
}
