/*
 * A base message whose session id, session type and time are fixed at construction. Sender, server
 * id and uuid live in protected fields that subclasses such as MessageEntity fill. It implements
 * IMMessage, holds thread, quick-comment and attachment state behind plain setters and getters,
 * and turns itself into a MessageKey through toMessageKey.
 */
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;
import com.qiyukf.nimlib.sdk.msg.model.MsgThreadOption;

/**
 * A message of a session, as the session packets describe it.
 */
public class SessionMessage implements IMMessage {
    /**
     * Final, so a message never moves to another session. MessageBuilder sets all three through
     * MessageEntity's constructor.
     */
    protected final String sessionId;
    protected final SessionTypeEnum sessionType;
    protected final long time;
    /**
     * Protected and without setters in this class. MessageEntity supplies the setters, and until
     * they run these fields stay null or 0.
     */
    protected String fromAccount;
    protected long serverId;
    protected String uuid;
    private MsgThreadOption threadOption;
    private long quickCommentUpdateTime;
    private Object attachment;

    public SessionMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getServerId() {
        return serverId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Whether this message starts a thread (it replies to no other message).
     */
    public boolean isThread() {
        // Returns true while no thread option is set and false once a non-null option is stored.
        // Setting null again makes it true.
        return threadOption == null;
    }

    public MsgThreadOption getThreadOption() {
        return threadOption;
    }

    public void setThreadOption(MsgThreadOption threadOption) {
        this.threadOption = threadOption;
    }

    @Override
    public long getQuickCommentUpdateTime() {
        return quickCommentUpdateTime;
    }

    public void setQuickCommentUpdateTime(long quickCommentUpdateTime) {
        this.quickCommentUpdateTime = quickCommentUpdateTime;
    }

    @Override
    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /**
     * The to account is this message's own session id. For example, a message from a in session b
     * gives a key with from a and to b. An unset server id and uuid go in as 0 and null.
     */
    public MessageKey toMessageKey() {
        return new MessageKey(sessionType, fromAccount, SessionUtil.getSessionId(this), time, serverId, uuid);
    }
}
