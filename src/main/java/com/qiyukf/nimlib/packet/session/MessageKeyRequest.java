/*
 * Packs a message key (session type, session id, account, time, server id, client id) plus an
 * extra string into a request body for service 16, command 23. buildPacket appends one field set
 * holding the key and a second field set holding only extra. toMessageKey rebuilds the key from
 * the same final values and leaves extra to getExtra.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;

public class MessageKeyRequest extends Packet {

    private final SessionTypeEnum sessionType;
    private final String sessionId;
    private final String account;
    private final long time;
    private final long idServer;
    private final String idClient;
    private final String extra;

    public MessageKeyRequest(SessionTypeEnum sessionType, String sessionId, String account, long time, long idServer, String idClient, String extra) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
        this.account = account;
        this.time = time;
        this.idServer = idServer;
        this.idClient = idClient;
        this.extra = extra;
    }

    @Override
    public byte getService() {
        return 16;
    }

    @Override
    public byte getCommand() {
        return 23;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        PacketFields fields = new PacketFields();
        // sessionType is dereferenced here, so a null session type throws a NullPointerException
        // when the packet is built, not when the request is constructed.
        fields.put(0, sessionType.getValue());
        fields.put(2, sessionId);
        fields.put(1, account);
        fields.put(7, time);
        fields.put(12, idServer);
        fields.put(11, idClient);
        builder.add(fields);
        // 附加字段单独打包
        fields = new PacketFields();
        // Key 2 here is in the second field set, so it does not clash with sessionId, which is
        // stored under key 2 in the first set.
        fields.put(2, extra);
        builder.add(fields);
        return builder;
    }

    public MessageKey toMessageKey() {
        return new MessageKey(sessionType, sessionId, account, time, idServer, idClient);
    }

    public String getExtra() {
        return extra;
    }
}
