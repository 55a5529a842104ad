/*
 * A mutable notification that is filled only through setters. Nothing in this class reads its
 * fields back. The push payload map, the config and the anti-spam option are kept by reference, so
 * later changes to those objects show here. Until they are set, fields hold Java defaults, except
 * sendToOnlineUserOnly.
 */
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class CustomNotification {
    private long time;
    private String content;
    private String fromAccount;
    private String apnsText;
    private Map<String, Object> pushPayload;
    /**
     * Starts as true rather than the boolean default, so callers must set false explicitly to
     * change it.
     */
    private boolean sendToOnlineUserOnly = true;
    private SessionTypeEnum sessionType;
    private String sessionId;
    private CustomNotificationConfig config;
    private NIMAntiSpamOption antiSpamOption;

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setApnsText(String apnsText) {
        this.apnsText = apnsText;
    }

    /**
     * Stores the caller's map itself. SessionHelper.serializeMap and parsePushPayload convert maps
     * of this shape to and from JSON text.
     */
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setConfig(CustomNotificationConfig config) {
        this.config = config;
    }

    public void setNIMAntiSpamOption(NIMAntiSpamOption antiSpamOption) {
        this.antiSpamOption = antiSpamOption;
    }
}
