/*
 * Request packet for service 3, command 3 with the same layout as the command 5 packet: the text
 * is written first and the boolean flag follows it. Getters return the values exactly as they were
 * given to the constructor.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

public class FlagTextPacket extends Packet {
    private boolean flag;
    private String text;

    public FlagTextPacket(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        // Text first, then flag; this is the reverse of the constructor's parameter order.
        builder.putString(this.text);
        builder.putBoolean(this.flag);
        return builder;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    @Override
    public byte getService() {
        return 3;
    }

    @Override
    public byte getCommand() {
        return 3;
    }
}
