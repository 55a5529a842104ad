/*
 * Turns (tag, timestamp) pairs into one field set each and sends them as a counted list for
 * service 29, command 8. The conversion happens in the constructor, so buildPacket only writes
 * what was stored.
 */
package com.qiyukf.nimlib.protocol.request.user;

import android.util.Pair;

import com.qiyukf.nimlib.protocol.request.Packet;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称-时间戳列表请求打包
 */
public class TagTimestampSyncRequest extends Packet {

    private List<PacketFields> entries;

    public TagTimestampSyncRequest(List<Pair<String, Long>> pairs) {
        if (pairs == null) {
            // A null list leaves entries null, and buildPacket then returns an empty builder with
            // no count.
            return;
        }

        entries = new ArrayList<>(pairs.size());
        for (Pair<String, Long> pair : pairs) {
            PacketFields fields = new PacketFields();
            fields.put(0, pair.first);
            // Unboxing throws a NullPointerException if a pair's timestamp is null.
            fields.put(1, pair.second.longValue());
            entries.add(fields);
        }
    }

    @Override
    public byte getService() {
        return 29;
    }

    @Override
    public byte getCommand() {
        return 8;
    }

    @Override
    public PacketBuilder buildPacket() {
        PacketBuilder builder = new PacketBuilder();
        if (entries != null) {
            // The count comes first, then each field set. Two pairs give count 2 followed by two
            // sets, each holding the tag under key 0 and the time under key 1. An empty list gives
            // count 0 and nothing else.
            builder.write(entries.size());
            for (PacketFields fields : entries) {
                builder.add(fields);
            }
        }
        return builder;
    }
}
