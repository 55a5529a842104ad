/*
 * Decodes a reply whose body is a variable-length count followed by that many field sets, gathered
 * into payloads in the order they are read.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器存在varInt对应个数的PacketFields的回复
 */
@Reply(service = 23, cmd = "2")
public class PayloadListReply extends BaseReply {

    private List<PacketFields> payloads;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        // If the count is 0 the loop body never runs and getPayloads returns an empty list; before
        // parse it returns null.
        int count = packetReader.readVarInt();
        payloads = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PacketFields payload = PacketListUtil.read(packetReader);
            payloads.add(payload);
        }
        return null;
    }

    public List<PacketFields> getPayloads() {
        return payloads;
    }
}
