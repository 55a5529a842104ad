/*
 * Sends one name, set through setName, for service 8, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 单名请求打包
 */
public class SingleNameRequest extends Packet {

    private String name;

    @Override
    public byte getService() {
        return 8;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        // The body is only the name. Calling buildPacket before setName passes null to the
        // builder.
        return new PacketBuilder().write(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
