/*
 * A local message record that adds storage state to SessionMessage: a blocked flag, status, time
 * tag, server data, content and extension. Its setters also fill the inherited protected fields
 * fromAccount, serverId and uuid, which SessionMessage itself only reads. SessionHelper passes it
 * to SessionManager for saving and reads its content and uuid when it builds the recent-session
 * entry.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A message as it is kept locally (SessionManager gives it its id).
 */
public class MessageEntity extends SessionMessage {
    /**
     * Package-private with no setter, so only code in this package can assign it. It reads 0 until
     * that happens.
     */
    long messageId;
    private boolean blocked;
    private MsgStatusEnum status;
    private long timeTag;
    private String serverData;
    private String content;
    private String extension;

    public MessageEntity(String sessionId, SessionTypeEnum sessionType, long time) {
        super(sessionId, sessionType, time);
    }

    public long getMessageId() {
        return messageId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public void setTimeTag(long timeTag) {
        this.timeTag = timeTag;
    }

    /**
     * Writes the inherited protected field, which toMessageKey then copies into the key.
     */
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setServerData(String serverData) {
        this.serverData = serverData;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
