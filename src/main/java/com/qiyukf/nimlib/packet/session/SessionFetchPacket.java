/*
 * Requests a session by key and message time under service 23, command 21. encode derives the
 * session key from type and id through SessionHelper, then writes it at tag 1 and msgTime at tag
 * 2. The raw session id is kept for getSessionId.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.session.SessionHelper;

public class SessionFetchPacket extends Packet {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final long msgTime;

    public SessionFetchPacket(String sessionId, SessionTypeEnum sessionType, long msgTime) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgTime = msgTime;
    }

    @Override
    public PacketBuilder encode() {
        // The key is computed on each encode rather than stored, and both inputs are final, so it
        // always matches sessionType and sessionId.
        String sessionKey = SessionHelper.getSessionKey(sessionType, sessionId);

        PacketBuilder builder = new PacketBuilder();
        PacketFields fields = new PacketFields();
        fields.put(1, sessionKey);
        fields.put(2, msgTime);
        builder.putFields(fields);
        return builder;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 21;
    }
}
