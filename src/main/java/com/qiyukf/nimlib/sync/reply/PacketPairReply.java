/*
 * Decodes a reply of two field sets read back to back and keeps them as first and second without
 * interpreting them. It is registered for both command codes in its annotation.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

/**
 * 服务器回复两个PacketFields
 */
@Reply(service = 23, cmd = {"5", "103"})
public class PacketPairReply extends BaseReply {

    private PacketFields first;
    private PacketFields second;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        first = PacketListUtil.read(packetReader);
        // Read after the first set, so swapping these two lines would swap the values.
        second = PacketListUtil.read(packetReader);
        return null;
    }

    public PacketFields getFirst() {
        return first;
    }

    public PacketFields getSecond() {
        return second;
    }
}
