/*
 * Sends a name and a value string for service 13, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 名称-名称请求打包
 */
public class PairNameRequest extends Packet {

    private String name;
    private String value;

    public PairNameRequest(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public byte getService() {
        return 13;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // Name is written first and value second. Both come straight from the constructor with no
        // checks.
        builder.write(name);
        builder.add(value);
        return builder;
    }
}
