/*
 * Request packet that carries a PacketFields set: build serializes only the fields, while the
 * Target is held for callers to read through getTarget.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.Target;
import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class FieldsRefPacket extends Packet {

    private Target target;

    private PacketFields fields;

    public FieldsRefPacket(Target target, PacketFields fields) {
        this.target = target;
        this.fields = fields;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        // The target is not written into the body, so the payload depends on the fields alone.
        builder.putFields(this.fields);
        return builder;
    }

    public Target getTarget() {
        return target;
    }

    @Override
    public byte getService() {
        // The service byte is returned with the command byte below.
        return 3;
    }

    @Override
    public byte getCommand() {
        return 13;
    }
}
