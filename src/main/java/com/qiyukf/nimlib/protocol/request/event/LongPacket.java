/*
 * Request packet for service 3, command 16 whose body is a single long value written by putLong,
 * with nothing else in the body.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class LongPacket extends Packet {
    private long value;

    public LongPacket(long value) {
        this.value = value;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        builder.putLong(this.value);
        return builder;
    }

    @Override
    public byte getService() {
        return 3;
    }

    @Override
    public byte getCommand() {
        return 16;
    }
}
