/*
 * Carries a caller-supplied field set as its whole payload, encoded as one field group under
 * service 7, command 1; subclasses can keep the encoding and change the identifiers.
 */
package com.qiyukf.nimlib.packet.control;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class ControlPacket extends Packet {
    private PacketFields body;

    @Override
    public PacketBuilder encode() {
        // Writes whatever body holds at call time, so setBody must run before encoding.
        return new PacketBuilder().putFields(body);
    }

    public PacketFields getBody() {
        return body;
    }

    public void setBody(PacketFields body) {
        this.body = body;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 1;
    }
}
