/*
 * Decodes a reply that is a variable-length count followed by that many field sets, which are
 * collected into a list in the order they arrive.
 */
package com.qiyukf.nimlib.sync.reply;

import com.qiyukf.nimlib.protocol.reply.BaseReply;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;

import java.util.ArrayList;
import java.util.List;

@Reply(service = 23, cmd = "7")
public class ItemListReply extends BaseReply {

    private List<PacketFields> items;

    @Override
    public PacketReader parse(PacketReader packetReader) throws Exception {
        // The count sizes the list up front; with a count of 0 the loop is skipped and items is an
        // empty list.
        int count = packetReader.readVarInt();
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(PacketListUtil.read(packetReader));
        }
        return null;
    }

    public List<PacketFields> getItems() {
        return items;
    }
}
