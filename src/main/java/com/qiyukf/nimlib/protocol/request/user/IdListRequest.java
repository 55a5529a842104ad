/*
 * Sends a list of numeric ids, and nothing else, for service 34, command 8.
 */
package com.qiyukf.nimlib.protocol.request.user;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;

import java.util.List;

/**
 * id列表请求打包
 */
public class IdListRequest extends Packet {

    private List<Long> ids;

    public IdListRequest(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public byte getService() {
        return 34;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        // The list reference given to the constructor is kept as is, so edits to that list before
        // buildPacket change what gets written.
        PacketListUtil.write(builder, ids);
        return builder;
    }
}
