/*
 * Sends a name followed by a long time for service 11, command 8, with both values filled in by
 * setters.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

/**
 * 名称-时间请求打包
 */
public class NameTimeRequest extends Packet {

    private String name;
    private long time;

    @Override
    public byte getService() {
        return 11;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(name);
        // The time is appended after the name. If setTime was never called, it is sent as 0, the
        // default for a long.
        builder.add(time);
        return builder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
