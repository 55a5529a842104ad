package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local store: messages (id = position + 1), recent sessions by session key, system messages.
 */
public class SessionManager {
    /**
     * Nothing removes from this list, so a message's id (index + 1) stays valid and is never
     * reused.
     */
    private static final List<MessageEntity> messages = new ArrayList<>();
    private static final Map<String, RecentSessionItem> recentSessions = new HashMap<>();
    /**
     * The set is linked, so it iterates in insertion order. SystemMessage has no equals, so one
     * instance is kept once.
     */
    private static final Set<SystemMessage> systemMessages = new LinkedHashSet<>();

    static synchronized void saveMessage(MessageEntity message) {
        // 0 means not yet saved, so saving an already saved instance again does nothing.
        if (message.messageId == 0) {
            messages.add(message);
            message.messageId = messages.size();
        }
    }

    /**
     * This method is not synchronized itself; its callers hold the class lock. An id of 0, a
     * negative id or an id past the end gives null.
     */
    private static MessageEntity queryMessage(long messageId) {
        return messageId > 0 && messageId <= messages.size() ? messages.get((int) messageId - 1) : null;
    }

    public static synchronized void updateMessageStatus(long messageId, int status, long timeTag, long serverId) {
        MessageEntity message = queryMessage(messageId);
        if (message != null) {
            // A status other than 1 or 2 is stored as null.
            message.setStatus(MsgStatusEnum.statusOfValue(status));
            message.setTimeTag(timeTag);
            message.setServerId(serverId);
        }
    }

    public static synchronized void updateServerData(long messageId, String serverData) {
        MessageEntity message = queryMessage(messageId);
        if (message != null) {
            message.setServerData(serverData);
        }
    }

    public static synchronized void updateBlocked(long messageId, boolean blocked) {
        MessageEntity message = queryMessage(messageId);
        if (message != null) {
            message.setBlocked(blocked);
        }
    }

    public static synchronized IMMessage queryMessageByUuid(String uuid) {
        for (MessageEntity message : messages) {
            // uuid must be non-null. Messages without a uuid never match, and the first saved
            // match wins.
            if (uuid.equals(message.getUuid())) {
                return message;
            }
        }
        return null;
    }

    public static synchronized RecentSessionItem queryRecentSession(String sessionId, int sessionType) {
        // An unknown sessionType reaches getSessionKey as null and throws there.
        return recentSessions.get(SessionHelper.getSessionKey(SessionTypeEnum.typeOfValue(sessionType), sessionId));
    }

    static synchronized void saveRecentSession(RecentSessionItem session) {
        recentSessions.put(session.getSessionKey(), session);
    }

    static synchronized void removeRecentSession(String sessionKey) {
        recentSessions.remove(sessionKey);
    }

    public static synchronized void updateRecentStatus(String uuid, int status, long time) {
        // Every session whose last message has this uuid is updated, not only the first.
        for (RecentSessionItem session : recentSessions.values()) {
            if (uuid.equals(session.getUuid())) {
                session.update(status, time);
            }
        }
    }

    /**
     * type overwrites whatever type the message held before.
     */
    public static synchronized void saveSystemMessage(SystemMessage message, int type) {
        message.setType(type);
        systemMessages.add(message);
    }

    public static synchronized int querySystemUnreadCount() {
        int count = 0;
        for (SystemMessage message : systemMessages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }
}
