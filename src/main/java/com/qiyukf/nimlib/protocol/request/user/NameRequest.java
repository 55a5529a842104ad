/*
 * Sends a single name, set through setName, for service 9, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 名称请求打包
 */
public class NameRequest extends Packet {

    private String name;

    @Override
    public byte getService() {
        return 9;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        // Relies on write returning the builder, which lets the whole body be built in one
        // expression.
        return new PacketBuilder().write(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
