/*
 * Sends a server id, a time and a uuid as one field group under service 23, command 10, using tags
 * 1, 6 and 4.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class MessageRevokePacket extends Packet {
    private long serverId;
    private long time;
    private String uuid;

    public MessageRevokePacket(long serverId, long time, String uuid) {
        this.serverId = serverId;
        this.time = time;
        this.uuid = uuid;
    }

    @Override
    public PacketBuilder encode() {
        // Unlike the key packets, no session type or accounts are written; only these three values
        // are sent.
        PacketBuilder builder = new PacketBuilder();
        PacketFields fields = new PacketFields();
        fields.put(1, serverId);
        fields.put(6, time);
        fields.put(4, uuid);
        builder.putFields(fields);
        return builder;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 10;
    }
}
