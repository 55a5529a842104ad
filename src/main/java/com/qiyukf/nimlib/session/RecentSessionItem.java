/*
 * A recent-session entry whose session key, uuid, content, operation and revoke notification are
 * fixed at construction, while status and time change through update.
 * SessionHelper.updateRecentSession builds one with operation 0 and no notification, then calls
 * update before saving it.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.model.RecentSession;
import com.qiyukf.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * The last message of a session: operation 0 is a message, 1 a revoke.
 */
public class RecentSessionItem implements RecentSession {
    private final String sessionKey;
    private final String uuid;
    private final String content;
    private final int operation;
    private final RevokeMsgNotification notification;
    private long time;
    /**
     * Starts at 0, a value that no MsgStatusEnum constant uses, until update sets it.
     */
    private int status;

    public RecentSessionItem(String sessionKey, long time, String uuid, String content, int operation,
            RevokeMsgNotification notification) {
        this.sessionKey = sessionKey;
        this.time = time;
        this.uuid = uuid;
        this.content = content;
        this.operation = operation;
        this.notification = notification;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Package-private, so only session-package code such as SessionHelper can change status and
     * time after construction.
     */
    void update(int status, long time) {
        this.status = status;
        this.time = time;
    }
}
