/*
 * Encodes one message key and an ext string under service 23, command 15, as two field groups: the
 * key parts first, then ext at tag 2. The same stored values are read back through getMessageKey
 * and getExt. The layout is the same as MessageKeyDeletePacket; only the command id differs.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;

public class MessageKeyPacket extends Packet {
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String toAccount;
    private final long time;
    private final long serverId;
    private final String uuid;
    private final String ext;

    public MessageKeyPacket(SessionTypeEnum sessionType, String fromAccount, String toAccount, long time,
            long serverId, String uuid, String ext) {
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.time = time;
        this.serverId = serverId;
        this.uuid = uuid;
        this.ext = ext;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();

        PacketFields fields = new PacketFields();
        // Tags 0, 2, 1, 7, 12 and 11 are the key layout shared with the other key packets here;
        // sessionType must be non-null because getValue is called on it.
        fields.put(0, sessionType.getValue());
        fields.put(2, fromAccount);
        fields.put(1, toAccount);
        fields.put(7, time);
        fields.put(12, serverId);
        fields.put(11, uuid);
        builder.putFields(fields);

        fields = new PacketFields();
        fields.put(2, ext);
        builder.putFields(fields);

        return builder;
    }

    /**
     * Returns a fresh MessageKey on each call, built from the same values that encode sends.
     */
    public MessageKey getMessageKey() {
        return new MessageKey(sessionType, fromAccount, toAccount, time, serverId, uuid);
    }

    public String getExt() {
        return ext;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 15;
    }
}
