/*
 * Decodes a reply made of three parts: a header field set, a second field set, and a
 * count-prefixed list of field sets. From the second set, parse keeps only the values under keys 1
 * and 2, as flags and timestamp. The reads follow the order of the bytes on the wire, so they
 * cannot be reordered.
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
 * 服务器回复的由两个PacketFields和一个PacketFields列表组成的数据
 */
@Reply(service = 23, cmd = "1")
public class ComplexReply extends BaseReply {

    private PacketFields header;
    private int flags;
    private long timestamp;
    private List<PacketFields> items;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        header = PacketListUtil.read(packetReader);
        // Only keys 1 and 2 of this set are kept, and the set itself is then discarded.
        PacketFields list1 = PacketListUtil.read(packetReader);
        flags = list1.getInt(1);
        timestamp = list1.getLong(2);
        // A count of 0 skips the loop and yields an empty list rather than null.
        int count = packetReader.readVarInt();
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(PacketListUtil.read(packetReader));
        }
        return null;
    }

    public PacketFields getHeader() {
        return header;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<PacketFields> getItems() {
        return items;
    }
}
