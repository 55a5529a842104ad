/*
 * An immutable key for one message, built either from explicit parts or from a PacketFields
 * record. SessionMessage.toMessageKey fills it from a message, and takes the to account from that
 * message's session id.
 */
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Identifies a message: 0 session type, 2 from, 1 to, 7 time, 12 server id, 11 uuid.
 */
public class MessageKey {
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String toAccount;
    private final long time;
    private final long serverId;
    private final String uuid;

    public MessageKey(SessionTypeEnum sessionType, String fromAccount, String toAccount, long time, long serverId,
            String uuid) {
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.time = time;
        this.serverId = serverId;
        this.uuid = uuid;
    }

    /**
     * Missing tags fall back to the PacketFields defaults: null strings, 0 numbers, and a null
     * type for an unknown session value. For example, fields {0:"1", 2:"a", 1:"b"} give Team, from
     * a, to b, time 0, server id 0 and a null uuid.
     */
    public MessageKey(PacketFields fields) {
        this(SessionTypeEnum.typeOfValue(fields.getInteger(0)), fields.getString(2), fields.getString(1),
                fields.getLong(7), fields.getLong(12), fields.getString(11));
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public long getTime() {
        return time;
    }

    public long getServerId() {
        return serverId;
    }

    public String getUuid() {
        return uuid;
    }
}
