/*
 * Carries a field set supplied by the caller as the entire body for service 7, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class NestedRequest extends Packet {

    private PacketFields packet;

    @Override
    public byte getService() {
        return 7;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The field set is added as stored, so it must be set through setPacket first. Changes
        // made to the same object before this call are included.
        builder.add(packet);
        return builder;
    }

    public PacketFields getPacket() {
        return packet;
    }

    public void setPacket(PacketFields packet) {
        this.packet = packet;
    }
}
