/*
 * Sends a name followed by a list of strings for service 33, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * 名称-字符串列表请求打包
 */
public class StringListRequest extends Packet {
    private String name;
    private List<String> values;

    public StringListRequest(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public byte getService() {
        return 33;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        builder.write(name);
        // The list goes in through PacketListUtil after the name. The constructor keeps the
        // caller's list reference, so edits made to it before this call are sent.
        PacketListUtil.write(builder, values);
        return builder;
    }

    /**
     * Only the name is exposed; the list has no getter.
     */
    public String getName() {
        return name;
    }
}
