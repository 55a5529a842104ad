/*
 * Encodes a batch of message keys under service 23, command 2: an int count followed by one field
 * group per key, using the same key tags as the single-key packets. The ascending flag is not sent
 * and is only kept for isAscending.
 */
package com.qiyukf.nimlib.packet.session;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;

import java.util.Collections;
import java.util.List;

public class MessageKeysPacket extends Packet {
    private List<MessageKey> keys;
    private boolean ascending;

    public MessageKeysPacket(List<MessageKey> keys, boolean ascending) {
        // A null list becomes an empty one, so encode writes a count of 0 and no groups.
        this.keys = keys == null ? Collections.<MessageKey>emptyList() : keys;
        this.ascending = ascending;
    }

    @Override
    public PacketBuilder encode() {
        PacketBuilder builder = new PacketBuilder();
        // The count is written before the groups and always equals the number of groups that
        // follow.
        builder.putInt(keys.size());
        for (MessageKey key : keys) {
            PacketFields fields = new PacketFields();
            fields.put(0, key.getSessionType().getValue());
            fields.put(2, key.getFromAccount());
            fields.put(1, key.getToAccount());
            fields.put(7, key.getTime());
            fields.put(12, key.getServerId());
            fields.put(11, key.getUuid());
            builder.putFields(fields);
        }
        return builder;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public byte getServiceId() {
        return 23;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
