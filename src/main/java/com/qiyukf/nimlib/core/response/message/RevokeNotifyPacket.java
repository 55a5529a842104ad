/*
 * Each getter reads one fixed tag from the stored fields. RevokeMsgPacket inherits these getters
 * unchanged, so both packets read the same body by the same tags.
 */
package com.qiyukf.nimlib.core.response.message;

import com.qiyukf.nimlib.core.response.ReceivedPacket;
import com.qiyukf.nimlib.push.packet.NetPacket;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

/**
 * A recent session change: 1 session key, 2 time, 3 uuid, 4 content, 5 operation.
 */
public class RevokeNotifyPacket extends ReceivedPacket {
    private final PacketFields fields;

    public RevokeNotifyPacket(NetPacket header, PacketFields fields) {
        super(header);
        this.fields = fields;
    }

    public String getSessionKey() {
        return fields.getString(1);
    }

    public long getTime() {
        return fields.getLong(2);
    }

    public String getUuid() {
        return fields.getString(3);
    }

    public String getContent() {
        return fields.getString(4);
    }

    public int getOperation() {
        return fields.getInteger(5);
    }
}
