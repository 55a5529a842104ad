/*
 * Request packet for service 3, command 2 that writes a boolean and then an int. The int is always
 * zero, because the only constructor sets it and nothing shown changes it.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class BoolIntPacket extends Packet {

    private boolean flag;

    private int count;

    public BoolIntPacket(boolean flag) {
        this.flag = flag;
        this.count = 0;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        // The write order is boolean first, then the int, so anything that parses this body must
        // read in that order.
        builder.putBoolean(this.flag);
        builder.putInt(this.count);
        return builder;
    }

    @Override
    public byte getService() {
        return 3;
    }

    @Override
    public byte getCommand() {
        return 2;
    }
}
