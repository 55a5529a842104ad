/*
 * Request packet for service 3, command 10 whose body is only the property set given to the
 * constructor, written by putFields. The same object is kept and handed back by getFields, so
 * changes made to it before build are sent.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class FieldPacket extends Packet {
    private PacketFields fields;

    public FieldPacket(PacketFields fields) {
        this.fields = fields;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        // The whole body is this one property set; no other fields are written before or after it.
        builder.putFields(this.fields);
        return builder;
    }

    public PacketFields getFields() {
        return fields;
    }

    @Override
    public byte getService() {
        return 3;
    }

    @Override
    public byte getCommand() {
        return 10;
    }
}
