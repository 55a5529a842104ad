/*
 * Request packet for service 3, command 7 whose body is a list of strings.
 * PacketListUtil.writeStringList writes the list, so the list encoding is decided there rather
 * than in this class.
 */
package com.qiyukf.nimlib.protocol.request.event;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

public class StringListPacket extends Packet {
    private List<String> items;

    public StringListPacket(List<String> items) {
        this.items = items;
    }

    @Override
    public PacketBuilder build() {
        PacketBuilder builder = new PacketBuilder();
        // The list reference given to the constructor is used as is, so changes made to it before
        // build are sent.
        PacketListUtil.writeStringList(builder, this.items);
        return builder;
    }

    @Override
    public byte getService() {
        return 3;
    }

    @Override
    public byte getCommand() {
        return 7;
    }
}
